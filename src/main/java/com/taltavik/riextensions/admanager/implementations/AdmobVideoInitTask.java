/*
 * Initializes the AdMob SDK, gets the rewarded-video object and starts one load for adUnitId, with
 * the AdmobVideoAd singleton as the SDK listener. videoAd must be set before run, and any
 * exception marks it as failed.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.R;

class AdmobVideoInitTask implements Runnable {
	String adUnitId;
	AdmobVideoAd videoAd;


    @Override
    public void run() {
    	try {
            // Added to pendingAds before loading; onRewardedVideoAdClosed removes it again.
            AdSettings2.pendingAds.add(AdmobVideoAd.getInstance());
            MobileAds.initialize((Context) AdSettings2.primaryAd, ((Context) AdSettings2.primaryAd).getResources().getString(R.string.gpgs_id));
            videoAd.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance((Context) AdSettings2.primaryAd);
            videoAd.rewardedVideoAd.setRewardedVideoAdListener(AdmobVideoAd.getInstance());
            AdRequest adRequest = new AdRequest.Builder().build();
            AdmobVideoAd.getInstance().rewardedVideoAd.loadAd(adUnitId,adRequest);

    	} catch (Exception e) {
            e.printStackTrace();
            videoAd.onLoadFailed();
        }
    }
}
