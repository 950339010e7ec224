/*
 * Abstract base for one game screen. Subclasses supply per-frame update and paint, a separate GUI
 * paint pass, pointer, key, swipe and back-key handling, and pause, resume and deallocate hooks.
 * Each view carries a public int ID.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public abstract class GameView {
    public int ID;

    public abstract void update(float deltaTime);

    public abstract void paint(PolygonSpriteBatch g);

    public abstract void pointerPressed(int x, int y, int button);

    public abstract void pointerReleased(int x, int y, int button);

    public abstract void pointerDragged(int x, int y, int button);

    public abstract void keyPressed(int iKeyCode);

    public abstract void keyRepeated(int iKeyCode);

    public abstract void keyReleased(int iKeyCode);

    public abstract void deallocate();

    public abstract void resume();

    public abstract void pause();

    public abstract void handleSwipe(int iType);

    public abstract void paintGUI(PolygonSpriteBatch g);

    public abstract void onBackKey();

}
