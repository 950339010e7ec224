/*
 * Starts the libGDX game on Android with a default configuration and routes the hardware back key
 * into the game's own view handling.
 */
package com.taltavik.newgameproject.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.taltavik.platform.GameGDX;

/**
 * The launcher activity named in AndroidManifest.xml. It starts the game with the Android
 * platform utilities, which keep this activity as their static context.
 */
public class AndroidLauncher extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The platform utilities get this activity before initialize builds and starts the game
        // loop.
        initialize(new GameGDX(new PlatformUtilitiesAndroid(this)), config);
    }

    /**
     * GameGDX does not take the back key, so the activity hands it to the current view. It is
     * posted to the render thread, since a view may answer it with a blocking dialog, which must
     * not run on the UI thread.
     */
    @Override
    public void onBackPressed() {
        postRunnable(new Runnable() {
            public void run() {
                // GameGDX.instance is read when the runnable runs on the render thread, not when
                // the key is pressed.
                GameGDX.instance.gameManager.onBackKey();
            }
        });
    }
}
