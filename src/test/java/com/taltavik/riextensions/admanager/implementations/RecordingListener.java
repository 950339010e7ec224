/*
 * Records every AdCallback call by method name, in order, so tests can compare the list with the
 * sequence they expect. Native ad assets are also put on a blocking queue, and nextNativeAd waits
 * up to 20 s for the next one, returning null if none arrives.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.taltavik.riextensions.admanager.AdCallback;
import com.taltavik.riextensions.core.KeyValueDictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The listener an app sets as AdEventTracker.currentListener: it writes down each call, and keeps the
 * native ads' assets (they arrive on the library's download threads).
 */
class RecordingListener implements AdCallback {
    /**
     * Synchronized because callbacks come from both the main looper and the download threads.
     */
    final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final BlockingQueue<KeyValueDictionary> nativeAds = new LinkedBlockingQueue<KeyValueDictionary>();

    KeyValueDictionary nextNativeAd() throws InterruptedException {
        return nativeAds.poll(20, TimeUnit.SECONDS);
    }

    public void onAdEvent(KeyValueDictionary args) { calls.add("onAdEvent"); }
    public void onAdStarted() { calls.add("onAdStarted"); }
    public void onAdShown() { calls.add("onAdShown"); }
    public void onAdClosed() { calls.add("onAdClosed"); }
    public void onAdFailed() { calls.add("onAdFailed"); }
    public void onAdFinished() { calls.add("onAdFinished"); }
    public void onReturnFromNativeAd() { calls.add("onReturnFromNativeAd"); }
    public void onAdReturned() { calls.add("onAdReturned"); }
    public void onRewardUser(KeyValueDictionary args) { calls.add("onRewardUser"); }

    public void onNativeAdLoaded(KeyValueDictionary assets) {
        calls.add("onNativeAdLoaded");
        // Queued after the call is recorded, so a test that takes these assets from the queue
        // already finds "onNativeAdLoaded" in calls.
        nativeAds.add(assets);
    }
}
