/*
 * onRegisterWx stores a name and avatar and raises the flag, onUnRegisterWx clears all three, and
 * the getters read them back.
 */
package com.valrera.android.sdk.utils;

/**
 * The WeChat account that is signed in to the SDK, if any.
 */
public class UnityNative {

    private static String userWxName;
    private static String userWxAvatar;
    /**
     * Only onRegisterWx sets this, so it stays true even when the name and avatar passed were
     * null.
     */
    private static boolean registered;

    public static void onRegisterWx(String name, String avatar) {
        userWxName = name;
        userWxAvatar = avatar;
        registered = true;
    }

    public static void onUnRegisterWx() {
        userWxName = null;
        userWxAvatar = null;
        registered = false;
    }

    public static boolean hasRegister() {
        return registered;
    }

    public static String getUserWxName() {
        return userWxName;
    }

    public static String getUserWxAvatar() {
        return userWxAvatar;
    }
}
