/*
 * Abstract base for a game mode: subclasses supply per-frame update, scene and GUI drawing, key,
 * pointer, swipe and back-key handling, reset and resource release, and share an ID, background
 * music and a background array.
 */
package com.taltavik.junglerun;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameBackground;
import com.taltavik.platform.Music;

public abstract class Mode {
	public int ID;
	public Music backgroundMusic;
	public GameBackground[] levelBgZDownBitmap;		
	public abstract void update(float dt);
	public abstract void paint(PolygonSpriteBatch g);
	public abstract void reSetMode();
	public abstract void keyPressed (int keyCode);
	public abstract void keyRepeated(int keyCode);
	public abstract void keyReleased (int keyCode);
	public abstract void paintGUI(PolygonSpriteBatch g);
	public abstract void pointerDragged(int x, int y, int pointer);
	public abstract void pointerPressed(int x, int y, int pointer);
	public abstract void pointerReleased(int x, int y, int pointer);
	public abstract void deallocate();
	public abstract void onBackKey();
	public abstract void handleSwipe(int keyCode);
}
