/*
 * Tracks interstitial ads per spot in two static dictionaries that background threads read and
 * write. downloadAd flags the spot as downloading, fetches the ad on a new thread and stores it.
 * showAd suspends the game and waits on a new thread until the flag clears; it then shows and
 * forgets the ad, or returns straight to the game.
 */
package com.taltavik.admanager;

import com.taltavik.platform.Debug;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;

/**
 * The game's interstitial ads, one per spot. downloadAd caches the spot's ad through the platform
 * on a thread of its own; showAd suspends the game, waits for that download and shows the ad.
 * The platform's ad gives control back through GameGDX.returnFromAd.
 */
public class AdManager {

    /**
     * spot -> the ad object the platform downloaded for it; a shown ad is removed.
     */
    static DictionaryKeyValue downloadedAds;
    /**
     * spot -> Boolean.TRUE while its download runs.
     */
    static DictionaryKeyValue downloadingAds;

    /**
     * Must run before downloadAd or showAd, which both use the two dictionaries.
     */
    public static void initStatics() {
        downloadedAds = new DictionaryKeyValue();
        downloadingAds = new DictionaryKeyValue();
    }

    public static void init() {
        Debug.print("AdManager init", Debug.AD_MANAGER);
    }

    /**
     * Does nothing while the spot has an ad downloaded or downloading.
     */
    public static void downloadAd(final String spot) {
        if (downloadedAds.containsKey(spot) || downloadingAds.containsKey(spot)) {
            return;
        }
        // The flag is set before the thread starts, so a repeat call in the meantime returns at
        // once.
        downloadingAds.put(spot, Boolean.TRUE);
        new Thread() {
            public void run() {
                Object ad = GameGDX.instance.platformUtilities.downloadAdmobAd(spot);
                if (ad != null) {
                    downloadedAds.put(spot, ad);
                }
                // The ad is stored before the flag is removed, so showAd's wait loop finds it as
                // soon as the flag clears.
                downloadingAds.remove(spot);
                Debug.print("AdManager: " + spot + " ad " + (ad != null ? "downloaded" : "not downloaded"), Debug.AD_MANAGER);
            }
        }.start();
    }

    /**
     * Suspends the game at once. When the spot's download failed or was never asked for, the game
     * comes back (or quits, after an exit) through GameGDX.returnFromAd without an ad.
     */
    public static void showAd(final String spot) {
        GameGDX.suspendGame = true;
        new Thread() {
            public void run() {
                // Polls every 100 ms; if no download was ever started, the loop ends at once.
                while (downloadingAds.containsKey(spot)) {
                    PlatformService.sleepThread(100);
                }
                Object ad = downloadedAds.get(spot);
                if (ad != null) {
                    downloadedAds.remove(spot);
                    Debug.print("AdManager: showing " + spot + " ad", Debug.AD_MANAGER);
                    GameGDX.instance.platformUtilities.showAdmobAd(ad);
                } else {
                    GameGDX.returnFromAd();
                }
            }
        }.start();
    }
}
