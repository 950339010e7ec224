/*
 * Runs a purchase request on a new thread and leaves its outcome in static fields for other code
 * to poll. A returned purchase with a matching productId, or response 103, calls removeAds; 103
 * and 105 also set purchaseFinished, and other codes change no flag.
 */
package com.taltavik.core;

import com.taltavik.backgrounds.GameMain;
import com.taltavik.bridge.Accessor;
import com.taltavik.bridge.Forwarder;

public class PurchaseManager {

    public static Billing.Purchase lastPurchase; // Last transaction
    public static int lastResponse = 0; // Last response code
    public static boolean purchaseFinished = false; // Set when the product was already owned or the request failed

    public static void requestPurchase(final String productId,
                                       final String developerPayload) {
        Log.logInfo("IAP request made : " + productId);
        // The try covers only creating and starting the thread; exceptions thrown inside run() are
        // not caught here.
        try {
            new Thread(new Runnable() {
                public void run() {
                    // Make the request and read the response code
                    lastPurchase = Accessor
                            .lookup(productId, developerPayload);
                    // Both results are written from the worker thread, the code read right after
                    // lookup returns.
                    lastResponse = Accessor.getCode();
                    Log.logInfo("IAPManager 28 : " + getResponseText());
                    Log.logInfo(lastPurchase + "     " + productId);

                    // Finalize the event
                    if (lastPurchase != null
                            && lastPurchase.productId
                            .equals(productId)) {
                        // A purchase counts only when it is non-null and its productId equals the
                        // requested one.
                        removeAds(); // Successful purchase
                    } else if (lastResponse == 103) {
                        PlatformService.trackEvent("Jungle Run", "You have already purchased this product.");
                        purchaseFinished = true;
                        removeAds();
                    } else if (lastResponse == 105) {
                        purchaseFinished = true;
                        PlatformService.trackEvent("Jungle Run", "Failed to complete your request.");
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void removeAds() {
        Log.logInfo("Removing ads...");
        // The flag is stored as the string "TRUE"; a repeated call, e.g. after a 103 response,
        // rewrites the same value.
        GamePrefs.putString("ADS_REMOVED", "TRUE");
        Forwarder.forwardEvent("IAP_REMOVE_ADS", null, false);
        GameMain.musicEnabled = true;
    }

    public static String getResponseText() {
        String errorMessage = "";
        // Reads Accessor.getCode() afresh instead of lastResponse, and the default case reads it
        // again; 104 gives "RESPONSE_NOT_OWNED".
        switch (Accessor.getCode()) {
            case 101:
                errorMessage = "RESPONSE_OK";
                break;
            case 102:
                errorMessage = "RESPONSE_USER_CANCELLED";
                break;
            case 103:
                errorMessage = "RESPONSE_NOT_CONSUMED";
                break;
            case 104:
                errorMessage = "RESPONSE_NOT_OWNED";
                break;
            case 105:
                errorMessage = "RESPONSE_FAILED";
                break;
            default:
                errorMessage = "Unknown response : " + Accessor.getCode();
                break;
        }
        return errorMessage;
    }
}
