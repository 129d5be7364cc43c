package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.utils.ChannelTools;

import java.util.HashMap;

/**
 * 聚合渠道配置 hashMapFull / hashMapReward 的 key 需要与渠道号对应
 */
public class ATAdID {

    public final static String APPID = "YOUR_APP_ID";
    public final static String APP_SECRET = "YOUR_APP_SECRET";
    public static final String SPLASH_PLACEMENTID = "b634fb78953247";
    public static final String FULL_VIDEO = "full_video";
    public static final String REWARD_VIDEO = "reward_video";
    public final static String INTERSTITIAL = "interstitial";
    public static final String BANNER_AD = "banner";
    public static final String NATIVE_AD = "native";

    private static final String FULL_PLACEMENTID = "b634fb78832b65";
    private static final String REWARD_PLACEMENTID = "b634fb78701365";
    private static final String REWARD_PLACEMENTID2 = "b634fb78790149";
    private static final String INTERSTITIAL_PLACEMENTID = "b634fb788bbdc9";
    private static final String NATIVE_PLACEMENTID = "b6221b270ef682";
    private static final String BANNER_PLACEMENTID = "b6221b271eda6d";


    /**
     * init() leaves both maps empty, so every getAdID lookup falls back to the built-in placement
     * until entries are put here.
     */
    public static HashMap<String, String> hashMapFull = new HashMap<>();
    public static HashMap<String, String> hashMapReward = new HashMap<>();


    public static void init(){
    }

     /**
      * These getters ignore the channel maps and the current channel.
      */
     public static String getRewardAdId(){
        return REWARD_PLACEMENTID;
    }

    public static String getReward2AdId(){
        return REWARD_PLACEMENTID2;
    }

    public static String getInterAdId(){
        return INTERSTITIAL_PLACEMENTID;
    }

    /**
     * Returns the placement ID for an ad type name. For full and reward video, a per-channel map
     * entry overrides the built-in default. The channel is read again on every call. An unknown
     * type returns null, and a null adType throws because equals is called on it.
     */
    public static String getAdID(String adType) {
        String channel = ChannelTools.getChannel();
        if (adType.equals(FULL_VIDEO)) {
            // A channel with no entry, or one mapped to null, gets the default. A null channel is
            // a valid HashMap key here.
            if (hashMapFull.get(channel) == null) {
                return FULL_PLACEMENTID;
            } else {
                return hashMapFull.get(channel);
            }
        } else if (adType.equals(REWARD_VIDEO)) {
            if (hashMapReward.get(channel) == null) {
                return REWARD_PLACEMENTID;
            } else {
                return hashMapReward.get(channel);
            }
        } else if (adType.equals(INTERSTITIAL)) {
            return INTERSTITIAL_PLACEMENTID;
        } else if (adType.equals(NATIVE_AD)) {
            return NATIVE_PLACEMENTID;
        } else if (adType.equals(BANNER_AD)) {
            return BANNER_PLACEMENTID;
        } else {
            return null;
        }
    }
}
