package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.AdSettings2;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.core.KeyValueDictionary;
import com.taltavik.riextensions.core.Logger;

public class AdEventTracker {
    /**
     * Single global listener that every ad notifies; null means no notifications are sent.
     */
    public static AdCallback currentListener=null;

    /**
     * Notifies the current listener and logs a reward event for the given ad.
     * @param ad : Instance of the ad which was just watched.
     */

    public static void onRewardUser(BaseAd ad){
        if(currentListener!=null){
            // The listener is notified before logging, so an analytics failure cannot suppress it.
            currentListener.onRewardUser(null);
        }
        // Analytics errors are caught and only logged; a null ad also ends up here.
        try{
            KeyValueDictionary params=new KeyValueDictionary();
            params.put("launchCount",AdSettings2.launchCount);
            params.put("NetworkName",ad.getClass().getSimpleName());
            AnalyticsManager.logEvent("RIE_ADRewardUser",params,false);
        }catch (Exception e){
            Logger.log("Error rewardUser event");
        }
    }

    /**
     * Notifies the current listener and logs a skipped video event for the given ad.
     * @param ad : Instance of the ad which was just watched.
     */
    public static void onVideoSkipped(BaseAd ad){
        if(currentListener!=null){
            // A skipped video is reported to the listener as onAdClosed.
            currentListener.onAdClosed();
        }
        try{
            Logger.log("Ad skipped"+ad.getClass().getSimpleName());
            KeyValueDictionary params=new KeyValueDictionary();
            params.put("NetworkName",ad.getClass().getSimpleName());
            params.put("launchCount",AdSettings2.launchCount);
            AnalyticsManager.logEvent("RIE_VideoAdSkipped",params,false);
        }catch (Exception e){
            Logger.log("Error skipVideo event");
        }
    }

}
