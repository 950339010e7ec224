package com.taltavik.platform;

/**
 * Per-platform hooks. PlatformService reaches getDeviceModel through
 * GameGDX.instance.platformUtilities to fill the device field of error reports.
 */
public interface PlatformUtilities
{
    /**
     * Check device model details
     */
    public String getDeviceModel();

    /**
     * Show Rate app dialog
     */
    public void rateApp();

    /**
     * Show Feedback from where user can give feedback to you
     */
    public void showFeedbackForm();

    /**
     * Displays an Option Box having options defined from the Array & returns the id of the selected option
     */
    public int showOptionDialog(String title, String message, String[] options);

    /**
     * Downloads & Returns the Admob Ad object from specified ID
     */
    public Object downloadAdmobAd(String admobID);

    /**
     * Displays the previously downloaded Ad fom the Ad Object
     */
    public void showAdmobAd(Object adObject);

    /**
     * Display a dialog and get the value for the given input
     */
    public String getUserInput(final String inputRequest);

    /**
     * Gets the app version name
     */
    public String getAppVersion();

    /**
     * Gets the app name
     */
    public String getAppName();

}
