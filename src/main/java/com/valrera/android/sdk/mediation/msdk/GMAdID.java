/*
 * Holds the fixed ad type names and placement IDs for one mediation path. The getters hand out the
 * private placement IDs, and the splash ID is public and read directly. The two public maps are
 * shared static state that any caller can change.
 */
package com.valrera.android.sdk.mediation.msdk;

import java.util.HashMap;

public class GMAdID {

    public final static String ADKEY = "YOUR_APP_KEY";

    public final static String INTERSTITIAL = "interstitial";
    public static final String REWARD_VIDEO = "reward_video";
    public static final String BANNER_AD = "banner";
    public static final String FULL_VIDEO = "full_video";
    public static final String NATIVE_AD = "native";

    /**
     * Only the splash ID is public. The placement IDs below are private, and only full,
     * interstitial and both reward IDs have getters here.
     */
    public static final String SPLASH = "102160692";
    private static final String FULL_PLACEMENTID = "102162314";
    private static final String INTERSTITIAL_PLACEMENTID = "102162415";
    private static final String REWARD_PLACEMENTID = "102162416";
    private static final String REWARD_PLACEMENTID2 = "102161549";
    private static final String BANNER_PLACEMENTID = "";
    private static final String NATIVE_PLACEMENTID = "";


    public static HashMap<String, String> hashMapFull = new HashMap<>();
    public static HashMap<String, String> hashMapReward = new HashMap<>();

    public static void init() {
    }

    public static String getFullAdId() {
        return FULL_PLACEMENTID;
    }

    public static String getRewardAdId() {
        return REWARD_PLACEMENTID;
    }

    /**
     * There are two reward placements: getRewardAdId returns the first and this returns the
     * second, so each caller picks which reward slot it loads.
     */
    public static String getReward2AdId() {
        return REWARD_PLACEMENTID2;
    }

    public static String getInterAdId() {
        return INTERSTITIAL_PLACEMENTID;
    }

}
