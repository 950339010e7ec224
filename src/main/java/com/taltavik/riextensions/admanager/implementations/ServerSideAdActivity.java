/*
 * Shows a server side ad full screen. The text, click URL and beacon URLs come from the starting
 * Intent's extras, while the background bitmap is read from the static ServersideAd.background, so
 * it must be set before the activity starts. All four are handed to an AdView that becomes the
 * content view.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taltavik.riextensions.core.Logger;

import java.lang.reflect.Method;

public class ServerSideAdActivity extends Activity {

    Context context;
    AdView adView = null;

    /**
     * called on activity create
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this runs
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        enableImmersiveMode();

        context = this;

        String text = (String) getIntent().getSerializableExtra("text");
        String clickUrl = (String) getIntent().getSerializableExtra("clickUrl");
        // The beacons extra must be a String array; any other type throws ClassCastException here.
        String[] beacons = (String[]) getIntent().getSerializableExtra("beacons");
        Bitmap background = ServersideAd.background;

        adView = new AdView(this, text, clickUrl, beacons, background);
        setContentView(adView);

    }

    /*
     * override back button
     */
    public void onBackPressed() {
        super.onBackPressed();
        if (adView != null) {
            adView.closeAd();
        }
    }

    /**
     * Enables immersive mode on KitKat (API 19) and later, set through reflection.
     */
    public void enableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();


            try {
                Method m = View.class.getMethod("setSystemUiVisibility", int.class);
                // Invoked through reflection; a missing method or any invocation error is caught
                // and only logged, leaving the activity in normal mode.
                m.invoke(decorView, 5894);
            } catch (Exception e) {
                Logger.log("Can't set immersive mode");
            }
        }
    }
}
