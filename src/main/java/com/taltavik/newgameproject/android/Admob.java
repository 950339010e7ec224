/*
 * Wraps a Google Mobile Ads interstitial as the game's Ad. cacheAd builds and loads the
 * interstitial on the Android UI thread, then makes the calling thread poll until the listener
 * callbacks report loaded or failed through isLoading and isFailedToLoad. showAd later displays
 * the ad on the UI thread and hands control back to the game through GameGDX.returnFromAd, either
 * when the ad closes or after three seconds if it never reported opening. The static context in
 * PlatformUtilitiesAndroid must be set, and be an Activity, before either call.
 */
package com.taltavik.newgameproject.android;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.taltavik.admanager.Ad;
import com.taltavik.platform.Debug;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;

public class Admob extends Ad {
    /**
     * Replaced on every cacheAd, so showAd always displays the interstitial from the most recent
     * load.
     */
    private InterstitialAd interstitial;
    /**
     * Written by listener callbacks on the UI thread and read by the thread waiting inside
     * cacheAd.
     */
    private boolean isLoading = false;
    private boolean isFailedToLoad = false;
    /**
     * Set only by onAdOpened and checked by the fallback thread that showAd starts.
     */
    private boolean isAdShown = false;

    // ADMOB Initialization code
    public static void init() {
        Debug.print("admob init", (short) 128);
    }

    @Override
    public String getAdSpotID(String spot) {
        // A null spot throws NullPointerException here, and any unrecognised spot falls back to
        // the start unit.
        if (spot.equals("start")) {
            return "ADMOB_START_AD_UNIT_ID";
        } else if (spot.equals("end")) {
            return  "ADMOB_END_AD_UNIT_ID";
        } else if (spot.equals("middle")) {
            return "ADMOB_MIDDLE_AD_UNIT_ID";
        } else {
            return "ADMOB_START_AD_UNIT_ID";
        }
    }

    @Override
    public boolean cacheAd(final String spot) {
        // Set before the Runnable is posted so the wait loop below cannot exit before the UI
        // thread has even begun loading.
        isLoading = true;
        Debug.print("cache admob ad", (short) 128);
        ((Activity) PlatformUtilitiesAndroid.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    interstitial = new InterstitialAd(PlatformUtilitiesAndroid.context);
                    interstitial.setAdUnitId(getAdSpotID(spot));
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            onAdClosed1();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            onAdFailedToLoad1();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            onAdShown1();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            onAdLoaded1();
                        }
                    });
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                } catch (Exception e) {
                    // Any exception while building or loading counts as a failure, so the waiting
                    // loop still ends.
                    onAdFailedToLoad1();
                }
            }
        });

        // Polls every 500 ms with no timeout, so the caller waits for however long the load takes.
        while (isLoading == true) {
            PlatformService.sleepThread(500);
        }

        // onAdLoaded clears isFailedToLoad, so a successful load after an earlier failure returns
        // true.
        return !isFailedToLoad;
    }

    @Override
    public void showAd() {
        ((Activity) PlatformUtilitiesAndroid.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset for each showing so the fallback check sees only this showing's open
                // event.
                isAdShown = false;
                Debug.print("display admob ad", (short) 128);
                try {
                    interstitial.show();

                    // If onAdOpened has not fired within 3000 ms, the game resumes anyway rather
                    // than waiting for a close event that may never come.
                    new Thread() {
                        public void run() {
                            PlatformService.sleepThread(3000);
                            if (isAdShown == false) {
                                returnFromAd();
                            }
                        }
                    }.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void returnFromAd() {
        // Every route back to the game after an ad, whether the ad closed or the fallback timer
        // expired, goes through here.
        GameGDX.returnFromAd();
    }

    private void onAdShown1() {
        Debug.print("Admob ad shown", (short) 128);
        isAdShown = true;
    }

    private void onAdClosed1() {
        Debug.print("Admob ad closed", (short) 128);
        returnFromAd();
    }

    private void onClickAd1() {
        Debug.print("Admob ad click", (short) 128);
    }

    private void onAdFailedToLoad1() {
        Debug.print("Admob ad failed to load", (short) 128);
        isLoading = false;
        isFailedToLoad = true;
    }

    private void onAdLoaded1() {
        Debug.print("Admob ad loaded", (short) 128);
        isLoading = false;
        isFailedToLoad = false;
    }
}
