/*
 * Exercises the library's ad loaders, ad activity and analytics under Robolectric: each test
 * builds a loader or activity, runs it on the test thread, then checks what reached a shared
 * recording listener, the captured System.out text, the log entries of analytics tags and the
 * local ad server's record of requests. Setup starts a LocalAdServer, points AdSettings2 and each
 * ad class's static asset server at it, installs a fresh listener and copies System.out into a
 * buffer. Teardown undoes these in turn, so every test relies on both running around it, since all
 * of this state is static.
 */
package com.taltavik.riextensions.admanager.implementations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.admanager.AdEventTracker;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.core.KeyValueDictionary;
import com.taltavik.riextensions.core.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The library's example, one test per job, through the library's own loaders and the SDK stand-ins
 * in stubs/main.
 */
@RunWith(RobolectricTestRunner.class)
public class RiExtensionsExampleTest {
    /**
     * Started anew for each test and stopped in teardown; tests build click and beacon URLs from
     * it and read back its requests and userAgents.
     */
    private LocalAdServer adServer;
    private RecordingListener listener;
    private PrintStream systemOut;
    /**
     * Holds everything printed during the current test only, so the log-text assertions cannot
     * match output from an earlier test.
     */
    private ByteArrayOutputStream libraryLog;

    @Before
    public void handTheLibraryAnActivity() throws Exception {
        // Started first because the settings and asset-server URLs set below are all built from
        // it.
        adServer = LocalAdServer.start();
        // The Activity every network and the cache directories use, and the settings the loaders read.
        AdSettings2.primaryAd = Robolectric.buildActivity(Activity.class).setup().get();
        AdSettings2.adServerUrl = adServer.url("/adManager/adapi2.php");
        // A new list and a new parameter dictionary each time, so nothing queued or configured by
        // a previous test carries over; the rewarded-video test expects this list to be empty at
        // its end.
        AdSettings2.pendingAds = new ArrayList<Object>();
        AdSettings2.currentParams = new KeyValueDictionary();
        AdSettings2.currentParams.put("chartboostInterstitial_key", "chartboost-app-id");
        AdSettings2.currentParams.put("chartboostInterstitial_signature", "chartboost-app-signature");
        // The stand-ins serve their ads' images from the same server.
        AdLoader.assetServer = adServer.url("");
        com.facebook.ads.NativeAd.assetServer = adServer.url("");
        com.inmobi.ads.InMobiNative.assetServer = adServer.url("");
        // Every ad reports to this one listener.
        listener = new RecordingListener();
        // A new listener per test keeps its calls list empty at the start, which matters because
        // the tests compare exact call sequences.
        AdEventTracker.currentListener = listener;

        // The library logs with System.out: keep a copy.
        systemOut = System.out;
        libraryLog = new ByteArrayOutputStream();
        // Autoflush sends each println into the buffer at once; the tee still forwards every byte
        // to the real console.
        System.setOut(new PrintStream(new TeeStream(systemOut, libraryLog), true));
    }

    @After
    public void stop() {
        // System.out is restored first so nothing printed later lands in this test's buffer.
        System.setOut(systemOut);
        AdEventTracker.currentListener = null;
        // The early-close test sets this static flag to false; resetting it keeps later tests in
        // the same process from seeing a viewer who stops watching.
        RewardedVideoAd.viewerWatchesToEnd = true;
        adServer.stop();
    }

    @Test
    public void rewardedVideoWatchedToTheEndRewardsTheUser() {
        AdmobVideoInitTask load = new AdmobVideoInitTask();
        load.videoAd = AdmobVideoAd.getInstance();
        load.adUnitId = "rewarded-video-unit";
        // run() is called directly rather than scheduled, so loading has finished by the time it
        // returns.
        load.run();

        load.videoAd.rewardedVideoAd.show();
        // Idling the main looper delivers the callbacks posted to it; without this the listener
        // could still hold no calls at the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // opened, rewarded (AdEventTracker.onRewardUser), closed
        assertEquals(Arrays.asList("onAdShown", "onRewardUser", "onAdClosed"), listener.calls);
        assertEquals("logEvent RIE_ADRewardUser {launchCount=0, NetworkName=AdmobVideoAd}", flurryEvents());
        assertTrue(AdSettings2.pendingAds.isEmpty());
    }

    @Test
    public void rewardedVideoClosedEarlyIsSkipped() {
        RewardedVideoAd.viewerWatchesToEnd = false;
        AdmobVideoInitTask load = new AdmobVideoInitTask();
        load.videoAd = AdmobVideoAd.getInstance();
        load.adUnitId = "rewarded-video-unit";
        load.run();

        load.videoAd.rewardedVideoAd.show();
        shadowOf(Looper.getMainLooper()).idle();

        // opened, closed, skipped (AdEventTracker.onVideoSkipped)
        assertEquals(Arrays.asList("onAdShown", "onAdClosed", "onAdClosed"), listener.calls);
        assertEquals("logEvent RIE_VideoAdSkipped {launchCount=0, NetworkName=AdmobVideoAd}", flurryEvents());
    }

    @Test
    public void interstitialsOfThreeNetworksLoad() {
        AdmobAd admobAd = new AdmobAd();
        AdmobAdLoader admobLoad = new AdmobAdLoader();
        admobLoad.admobAd = admobAd;
        admobLoad.adUnitId = "interstitial-unit";
        admobLoad.run();

        new ChartboostAd();
        new ChartboostStartTask().run();
        ChartboostCacheTask chartboostLoad = new ChartboostCacheTask();
        chartboostLoad.interstitialLocation = "Default";
        chartboostLoad.run();

        FacebookAdLoader facebookLoad = new FacebookAdLoader();
        facebookLoad.owner = new FacebookAd();
        facebookLoad.placementId = "interstitial-placement";
        facebookLoad.run();

        // The whole buffer is read each time, so these checks match the loaders' lines in whatever
        // order the three networks printed them.
        assertTrue(libraryLog.toString().contains("Admob ad loaded"));
        assertTrue(libraryLog.toString().contains("<<ChartboostAd>> Interstitial Ad cached"));
        assertTrue(libraryLog.toString().contains("facebook ad loaded"));

        // Shown, the AdMob interstitial opens and closes (reported as onAdShown, then onAdClosed).
        admobAd.interstitial.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onAdShown", "onAdClosed"), listener.calls);
    }

    @Test
    public void nativeAdsOfThreeNetworksReachTheListener() throws Exception {
        AdmobNativeAdLoader admobLoad = new AdmobNativeAdLoader();
        admobLoad.nativeAd = new AdmobNativeAd();
        admobLoad.adUnitId = "native-unit";
        admobLoad.run();

        // Returns the next native ad's assets in delivery order, so each network's assets are read
        // right after its own load.
        KeyValueDictionary admobAssets = listener.nextNativeAd();
        assertEquals("Stand-in App", admobAssets.get("headline"));
        assertEquals("An app install ad from the stand-in.", admobAssets.get("body"));
        assertEquals("Install", admobAssets.get("callToAction"));
        // The image and icon arrive as files on disk; a non-zero length shows each download wrote
        // data.
        assertTrue(((File) admobAssets.get("image")).length() > 0);
        assertTrue(((File) admobAssets.get("icon")).length() > 0);
        assertSame(admobLoad.nativeAd, admobAssets.get("AdClass"));

        FacebookNativeAdLoader facebookLoad = new FacebookNativeAdLoader();
        facebookLoad.owner = new FacebookNativeAd();
        facebookLoad.placementId = "native-placement";
        facebookLoad.run();

        KeyValueDictionary facebookAssets = listener.nextNativeAd();
        // Comparing the file's bytes with LocalAdServer.PNG shows the saved file holds exactly
        // what the server sent.
        assertArrayEquals(LocalAdServer.PNG, Files.readAllBytes(((File) facebookAssets.get("image")).toPath()));
        assertArrayEquals(LocalAdServer.PNG, Files.readAllBytes(((File) facebookAssets.get("icon")).toPath()));
        assertSame(facebookLoad.owner, facebookAssets.get("AdClass"));
        TextView title = (TextView) facebookLoad.owner.rootView.findViewById(R.id.native_ad_title);
        assertEquals("Stand-in Native Ad", title.getText().toString());

        InMobiNativeAdLoader inMobiLoad = new InMobiNativeAdLoader();
        inMobiLoad.owner = new InMobiNativeAd();
        inMobiLoad.placementId = "1234567890";
        inMobiLoad.run();

        KeyValueDictionary inMobiAssets = listener.nextNativeAd();
        assertArrayEquals(LocalAdServer.PNG, Files.readAllBytes(((File) inMobiAssets.get("image")).toPath()));
        assertSame(inMobiLoad.owner, inMobiAssets.get("AdClass"));

        // containsAll ignores order and any extra requests, so this only proves that each listed
        // asset path was fetched.
        assertTrue(adServer.requests.containsAll(Arrays.asList("/admob/image.png", "/admob/icon.png", "/fb/cover.png", "/fb/icon.png", "/inmobi/image.png")));
    }

    @Test
    public void serverSideAdActivityShowsTheAdAndCloses() throws Exception {
        ServersideAd ad = new ServersideAd();
        ad.text = "A server-side ad";
        ad.clickUrl = adServer.url("/click");
        ad.beacons = new String[] {adServer.url("/beacon?impression=1")};
        // A static field, set before the activity is built; it keeps this value after the test.
        ServersideAd.background = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);

        Intent intent = new Intent((Activity) AdSettings2.primaryAd, ServerSideAdActivity.class)
                .putExtra("text", ad.text).putExtra("clickUrl", ad.clickUrl).putExtra("beacons", ad.beacons);
        ServerSideAdActivity adActivity = Robolectric.buildActivity(ServerSideAdActivity.class, intent).setup().get();
        assertEquals("A server-side ad", adActivity.adView.title);

        // Drawing one frame into an 800 x 480 offscreen bitmap is what produces the first expected
        // call, onAdShown.
        adActivity.adView.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
        ServersideAdBeaconThread beacons = new ServersideAdBeaconThread();
        beacons.owner = ad;
        beacons.start();
        // join waits until the beacon thread ends, so the server has recorded the beacon request
        // before its user agent is checked.
        beacons.join();
        adActivity.onBackPressed();

        // first frame drawn, then closed (reported as onAdShown, then onAdClosed)
        assertEquals(Arrays.asList("onAdShown", "onAdClosed"), listener.calls);
        assertTrue(adActivity.isFinishing());
        // The beacon request must carry the device info string as its User-Agent header.
        assertEquals(Utility.getDeviceInfo(), adServer.userAgents.get("/beacon?impression=1"));
    }

    @Test
    public void analyticsEventIsLogged() {
        KeyValueDictionary arguments = new KeyValueDictionary();
        arguments.put("level", 3);
        AnalyticsManager.logEvent("level complete", arguments, false);

        assertEquals("logEvent level complete {level=3}", flurryEvents());
        // The same event also reaches the FirebaseAnalytics log tag, with its arguments shown as a
        // Bundle.
        assertEquals("logEvent level complete Bundle[{level=3}]", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        assertFalse(libraryLog.toString().contains("Error Logging FireBaseEvent"));
    }

    /**
     * Joins the message of every FlurryAgent log entry with newlines and no leading newline;
     * entries "a" and "b" give "a\nb". A single event yields just its message, so an equality
     * check against one line also proves exactly one event was logged.
     */
    private static String flurryEvents() {
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            events.append(events.length() == 0 ? "" : "\n").append(item.msg);
        }
        return events.toString();
    }

    /** Writes to two streams. */
    private static class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream first, second;

        TeeStream(java.io.OutputStream first, java.io.OutputStream second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Only write(int) is overridden; OutputStream's default array writes call it once per
         * byte, so every byte reaches the first stream and then the second, in the same order.
         */
        public void write(int b) throws java.io.IOException {
            first.write(b);
            second.write(b);
        }
    }
}
