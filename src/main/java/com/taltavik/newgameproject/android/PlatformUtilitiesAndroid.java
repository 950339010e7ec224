/*
 * Implements the game's PlatformUtilities on Android, covering app name and version, device model,
 * feedback mail and store-rating intents, blocking dialogs, and loading and showing Admob ads. The
 * constructor stores the Context in the static field that Admob also reads, creates the reusable
 * option Dialog, and records the screen size used to scale it. showOptionDialog and getUserInput
 * build their UI on the Android UI thread. The calling thread then polls a volatile flag every 50
 * ms until a button handler on the UI thread sets it.
 */
package com.taltavik.newgameproject.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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

import com.taltavik.platform.PlatformService;
import com.taltavik.platform.PlatformUtilities;

public class PlatformUtilitiesAndroid implements PlatformUtilities, View.OnClickListener {
    /**
     * Static so Admob can reach it. Each new instance overwrites it, and the casts in this class
     * require it to be an Activity.
     */
    public static Context context;
    Dialog dialog;
    Button buttons[];
    /**
     * -1 means no choice yet; otherwise it holds the index of the pressed button.
     */
    static volatile int selection = -1;
    /**
     * Pixel size of the default display, used to scale the option dialog's text and padding.
     */
    int deviceWidth, deviceHeight;

    public PlatformUtilitiesAndroid(Context c) {
        context = c;
        dialog = new Dialog(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(dm);
        deviceWidth = dm.widthPixels;
        deviceHeight = dm.heightPixels;

    }

    public String getAppName() {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }

    /**
     * We're using android:versionCode for version number.
     *
     * @return Current version number
     */
    public String getAppVersion() {
        // Stays -1, returned as "-1", when the package lookup throws.
        int version = -1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (Exception e) {

        }
        return "" + version;
    }

    /**
     * Shows a custom dialog with one button per label and blocks until one is pressed.
     *
     * @param title
     * @param msg
     * @param buttonLabels
     * @return selected option.
     */
    public int showOptionDialog(String title, String msg, String buttonLabels[]) {
        // Reset so the loop below waits for this dialog's click rather than returning a previous
        // answer.
        selection = -1;
        dialog.setTitle(title);

        LinearLayout layoutVertical = new LinearLayout(context);
        layoutVertical.setOrientation(LinearLayout.VERTICAL);

        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.HORIZONTAL);
        l.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(context);
        // On a screen 1080 pixels wide this gives a text size of 27, a message height of 270 and
        // padding of 27.
        text.setTextSize(deviceWidth / 40);
        text.setText(msg);
        text.setHeight(deviceWidth * 1 / 4);
        text.setPadding(deviceWidth / 40, 0, deviceWidth / 40, deviceWidth / 40);
        layoutVertical.addView(text);

        // Rebuilt on every call; onClick matches clicks against whichever array is current.
        buttons = new Button[buttonLabels.length];

        for (int i = 0; i < buttonLabels.length; i++) {
            buttons[i] = new Button(context);
            // Each button's id equals its index, so ids run from 0 to length minus 1 and map
            // straight back to the label position.
            buttons[i].setId(i);
            buttons[i].setText(buttonLabels[i]);
            // Zero width with equal weights makes the buttons share the row evenly, whatever their
            // number.
            buttons[i].setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            buttons[i].setOnClickListener(this);
            l.addView(buttons[i]);
        }

        layoutVertical.addView(l);
        dialog.setContentView(layoutVertical);
        // Not cancelable, because closing the dialog without a click would leave the caller
        // polling forever.
        dialog.setCancelable(false);
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                dialog.show();
            }
        });

        while (selection == -1) {
            PlatformService.sleepThread(50);
        }
        return selection;
    }

    public void onClick(View v) {
        // Because ids equal indexes, selection becomes the index of the pressed label. Setting it
        // releases the waiting caller.
        int id = v.getId();

        for (int i = 0; i < buttons.length; i++) {
            if (id == buttons[i].getId()) {
                selection = i;
                dialog.dismiss();
                break;
            }
        }
    }

    public void showFeedbackForm() {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
        // The subject combines the app label and versionCode, for example "MyGame v12 Android
        // Feedback".
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getAppName() + " v" + getAppVersion() + " Android Feedback");

        context.startActivity(emailIntent);
    }


    /**
     * Opens the store page of this app so the user can rate it
     */
    public void rateApp() {
        // The market: scheme opens the store listing for this package. startActivity throws
        // ActivityNotFoundException if no app handles it.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName()));
        context.startActivity(i);
    }

    /**
     * Shared between the thread waiting in getUserInput and the OK handler that runs on the UI
     * thread.
     */
    volatile boolean userInputComplete;
    String inputString = "";

    /**
     * Asks the user for a line of text and blocks until it is entered; blank input gives null
     */
    public String getUserInput(final String question) {
        userInputComplete = false;
        // Cleared so the result comes only from this call's OK press.
        inputString = null;

        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("");
                alert.setMessage(question);

                final EditText input = new EditText(context);
                // LengthFilter stops the field from accepting more than 15 characters.
                int maxLength = 15;
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(maxLength);
                input.setFilters(FilterArray);

                alert.setView(input);
                // With no cancel and only an OK button, the loop below can end only through OK.
                alert.setCancelable(false);
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        inputString = input.getText().toString();
                        userInputComplete = true;

                    }
                });

                alert.show();
            }
        });

        while (!userInputComplete) {
            PlatformService.sleepThread(50);
        }
        // Whitespace-only input gives null. Other text is returned untrimmed, so " ab " comes back
        // as " ab ".
        if (inputString != null) {
            if (inputString.trim().equals("")) {
                return null;
            }
        }
        return inputString;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Loads an ad for the given spot; returns null if it failed to load
     */
    public Object downloadAdmobAd(String spot) {
        // Creates a fresh Admob for each request. cacheAd blocks this thread until the load
        // succeeds or fails.
        Admob ad = new Admob();
        if (ad.cacheAd(spot) == false) {
            ad = null;
        }
        return ad;

    }

    /**
     * Shows a previously loaded ad
     */
    public void showAdmobAd(Object ad) {
        // Expects the Admob returned by downloadAdmobAd. A null from a failed download throws
        // NullPointerException on the next line.
        Admob admobAd = (Admob) ad;
        admobAd.showAd();
    }


}
