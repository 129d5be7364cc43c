/*
 * Callback for a WeChat bind: success, or failure with a message.
 */
package com.valrera.android.sdk.utils;

/**
 * WeChat sign-in results.
 */
public class WxHandler {

    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String error);
    }
}
