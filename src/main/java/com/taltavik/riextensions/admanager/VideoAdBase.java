package com.taltavik.riextensions.admanager;

/**
 * Base of the rewarded video ads. A video ad is a BaseAd, so AdEventTracker.onRewardUser and
 * onVideoSkipped take it.
 */
public abstract class VideoAdBase extends BaseAd {
}
