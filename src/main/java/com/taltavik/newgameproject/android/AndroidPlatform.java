/*
 * Android dialogs and app-info helpers behind the Billing interface. purchase shows a modal row of
 * choice buttons and blocks the calling thread until onClick records a tapped index.
 * getProductPrice blocks the same way on a text prompt until Ok is pressed. Both post their dialog
 * to the UI thread and poll every 50 ms, so they must be called off the UI thread, or the wait
 * would block the taps it waits for. The other methods read app or device info, launch email or
 * store activities, or return fixed values.
 */
package com.taltavik.newgameproject.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltavik.core.Billing;
import com.taltavik.core.Dictionary;
import com.taltavik.core.PlatformService;

/**
 * Android specific platform related functionality is handled by this class
 */
public class AndroidPlatform implements View.OnClickListener, Billing {

    /**
     * Created once in the constructor and reused by every purchase call, which replaces its title
     * and content.
     */
    Dialog dialog;
    Button buttons[];
    public static Context appContext;
    /**
     * Static handshake value: -1 means no choice yet, and onClick writes the tapped button's
     * index.
     */
    static int selectedIndex = -1;
    /**
     * inputDone and inputText pass the prompt result from the UI thread to the waiting caller of
     * getProductPrice.
     */
    boolean inputDone;
    String inputText = "";
    int screenWidth;
    int screenHeight;

    /**
     * constructor initializes dialog object, screen width and screen height
     */
    public AndroidPlatform(Context App) {
        // Kept static, and later cast to Activity for runOnUiThread and startActivity, so App must
        // be an Activity.
        appContext = App;
        dialog = new Dialog(App);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) App).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Used only to size the purchase dialog's message text and padding.
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
    }

    /*
     * (non-Javadoc)
     * @see com.taltavik.core.Billing#getStoreName()
     */
    @Override
    public String getStoreName() {
        // labelRes is the resource id of the application label, and getString resolves it to text.
        int X = appContext.getApplicationInfo().labelRes;
        return appContext.getString(X);
    }

    /*
     * (non-Javadoc)
     * @see com.taltavik.core.Billing#getSignature()
     */
    @Override
    public String getSignature() {
        int v = -1;
        try {
            // If the lookup throws, v stays -1, so "-1" is returned.
            v = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }

        return v + "";
    }

    /*
     * (non-Javadoc)
     * @see com.taltavik.core.Billing#purchase(java.lang.String, java.lang.String, java.lang.String[])
     */
    @Override
    public int purchase(final String title, final String message, String choices[]) {
        // Reset before showing, so the wait loop below cannot exit on the previous call's answer.
        selectedIndex = -1;
        dialog.setTitle(title);
        LinearLayout dialogLayout = new LinearLayout(appContext);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout rowLayout = new LinearLayout(appContext);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView Text = new TextView(appContext);
        // Sizes scale with width; for example, 1080 px gives text size 27, height 270 and padding
        // 27.
        Text.setTextSize(screenWidth / 40);
        Text.setText(message);
        Text.setHeight((screenWidth * 1) / 4);
        int b = screenWidth / 40;
        Text.setPadding(b, 0, b, b);
        dialogLayout.addView(Text);
        buttons = new Button[choices.length];
        for (int i = 0; i < choices.length; i++) {
            buttons[i] = new Button(appContext);
            // The id equals the index, which lets onClick map a tapped view back to its choice.
            buttons[i].setId(i);
            buttons[i].setText(choices[i]);
            // Zero width with equal 0.5 weights splits the row evenly; two choices each get half.
            buttons[i].setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            buttons[i].setOnClickListener(this);
            rowLayout.addView(buttons[i]);
        }
        dialogLayout.addView(rowLayout);
        dialog.setContentView(dialogLayout);
        // Not cancelable, so only a button tap can set selectedIndex and end the wait.
        dialog.setCancelable(false);
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
        // Busy-waits on the caller's thread until onClick sets an index.
        while (selectedIndex == -1) {
            PlatformService.sleepThread(50);
        }
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Matches against the array built by the most recent purchase call.
        for (int i = 0; i < buttons.length; i++) {
            if (id == buttons[i].getId()) {
                selectedIndex = i;
                dialog.dismiss();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode) {
    }

    /*
     * (non-Javadoc)
     * @see com.taltavik.core.Billing#connect()
     */
    @Override
    public void connect() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
        // The subject combines the app label and version code, for example "Game v12 Android
        // Feedback".
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getStoreName() + " v" + getSignature() + " Android Feedback");
        appContext.startActivity(emailIntent);
    }

    /*
     * (non-Javadoc)
     * @see com.taltavik.core.Billing#disconnect()
     */
    @Override
    public void disconnect() {
        // Opens the store listing for this app's own package through the market scheme.
        appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appContext.getApplicationContext().getPackageName())));
    }

    /*
     * (non-Javadoc)
     * @see com.taltavik.core.Billing#getProductPrice(java.lang.String)
     */
    @Override
    public String getProductPrice(final String message) {
        // Both flags are reset before posting, so a stale result cannot end the wait.
        inputDone = false;
        inputText = null;
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(appContext);
                alert.setTitle("");
                alert.setMessage(message);
                final EditText text = new EditText(appContext);
                // Input is capped at 15 characters.
                text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                alert.setView(text);
                // Not cancelable, so only Ok sets inputDone.
                alert.setCancelable(false);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The text is stored before the flag is raised, so the waiting thread sees
                        // it once inputDone is true.
                        inputText = text.getText().toString();
                        inputDone = true;
                    }
                });
                alert.show();
            }
        });
        while (!inputDone) {
            PlatformService.sleepThread(50);
        }
        // Blank input such as "  " returns null; other text is returned untrimmed, for example " 5
        // " stays " 5 ".
        if (inputText == null || inputText.trim().equals("")) {
            return null;
        }
        return inputText;
    }

    @Override
    public String getStoreId() {
        // The device model string, not a store identifier.
        return Build.MODEL;
    }

    @Override
    public void startSetup() {
    }

    @Override
    public void queryInventory() {
    }

    @Override
    public void requestPurchase(String sku, Dictionary extraData, boolean isSubscription) {
    }

    @Override
    public void restorePurchases() {
    }

    @Override
    public int getStatusCode() {
        // Always 0.
        return 0;
    }

    @Override
    public Purchase getPurchase(String sku, String SystemCode) {
        // Always null, whatever the SKU or code.
        return null;
    }
}
