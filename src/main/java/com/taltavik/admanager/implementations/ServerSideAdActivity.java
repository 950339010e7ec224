/*
 * Shows a full-screen ad built from intent extras and a shared bitmap. onCreate removes the title
 * and status bar, and on API 19 and above tries immersive sticky mode through reflection. It then
 * reads the "text" and "clickUrl" extras, takes the image from AdBitmaps.image and sets a
 * ServerSideAdView as the content. A back press runs the default Activity handling first and is
 * then passed on to that view.
 */
package com.taltavik.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.taltavik.debug.Logger;

public class ServerSideAdActivity extends Activity {
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 19) {
            View v = this.getWindow().getDecorView();

            // Any failure here is only logged, so the window keeps the plain FLAG_FULLSCREEN set
            // above.
            try {
                View.class.getMethod("setSystemUiVisibility", int.class)
                        .invoke(v, 0x00001000 /*View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY*/
                                | 0x00000400 /*View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN*/
                                | 0x00000200 /*View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION*/
                                | 0x00000100 /*View.SYSTEM_UI_FLAG_LAYOUT_STABLE*/
                                | 0x00000004 /*View.SYSTEM_UI_FLAG_FULLSCREEN*/
                                | 0x00000002 /*View.SYSTEM_UI_FLAG_HIDE_NAVIGATION*/);
            }catch (Exception e){
                Logger.log("Can't set immersive mode");
            }
        }

        context = this;
        String text = (String) getIntent().getSerializableExtra("text");
        String clickUrl = (String) getIntent().getSerializableExtra("clickUrl");
        getIntent().getSerializableExtra("beacons");
        // The image comes from a static field rather than the intent, so it has to be set before
        // this activity starts.
        Bitmap b  = AdBitmaps.image;
        adView  = new ServerSideAdView(this, text, clickUrl, b);

        setContentView(adView);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The null check covers a back press that comes before onCreate has built the view.
        if (adView != null)
            adView.onBackPressed();
    }
    ServerSideAdView adView = null;
}
