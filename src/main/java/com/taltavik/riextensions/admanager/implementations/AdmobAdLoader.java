/*
 * Builds an AdMob interstitial on the Activity held in AdSettings2.primaryAd, routes its SDK
 * callbacks to the owning AdmobAd and starts an asynchronous load. The loader keeps no result
 * itself: the ad object lands in admobAd.interstitial, and success, failure, opening and closing
 * all surface later as calls on admobAd.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.taltavik.riextensions.AdSettings2;

 /**
  * run() needs admobAd and adUnitId assigned beforehand; nothing here sets them.
  */
 class AdmobAdLoader implements Runnable {
    /**
     * Owner that receives the interstitial and every callback; run dereferences it both directly
     * and inside the listener.
     */
    AdmobAd admobAd;
    String adUnitId;

    @Override
    public void run() {
        // Any exception, such as a primaryAd that is null or not an Activity, is reported as a
        // load failure.
        try {
            //Create a new interstitial ad according to context provided by ad settings
            this.admobAd.interstitial = new InterstitialAd((Activity) (AdSettings2.primaryAd));

            //Set the ad unit id
            this.admobAd.interstitial.setAdUnitId(adUnitId);

            //Create a new ad listener
            this.admobAd.interstitial.setAdListener(new AdListener() {

                // Each SDK callback runs the default handling, then the matching AdmobAd hook;
                // onAdOpened maps to onAdShown.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    admobAd.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The SDK's errorCode is not passed on, so AdmobAd receives every failure
                    // reason the same way.
                    super.onAdFailedToLoad(errorCode);
                    admobAd.onAdFailedToLoad();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    admobAd.onAdShown();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    admobAd.onAdLoaded();
                }
            });

            //Request with test device ids
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("05E370B108FDFB6C7E761F8F19B9677A")
                    .addTestDevice("5ABBBDB7DAB706D2E02FE242F43622CB")
                    .addTestDevice("AE1DD55D65B59748876AC875D1E6C1C1")
                    .addTestDevice("AAA581EB995836C16346DC2E15EA7465")
                    .addTestDevice("A734CD1CEC878CB39D3327487AD6FCC2")
                    .addTestDevice("8352795687DB470CA4368842853EF5BD")
                    .addTestDevice("CE6D346212730662217F168EDFF14562").build();
            // Loading is asynchronous; the outcome arrives through the listener set above.
            this.admobAd.interstitial.loadAd(adRequest);
        } catch (Exception e) {
            // Covers failures thrown before loadAd returns; failures that come later arrive
            // through onAdFailedToLoad, so both paths end in the same AdmobAd call.
            this.admobAd.onAdFailedToLoad();
        }
    }
}
