package com.valrera.android.xsbusi;

import android.text.TextUtils;
import android.util.Log;

import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;

/**
 * STAND-IN for the business SDK's server side and its WeChat sign-in, which are not part of this
 * project. It holds the account figures that the server would report, in fields that the embedding
 * app or a test sets; openWithdraw records that the withdraw page was asked for; wxBind signs in
 * with the WeChat account set in wxName and wxAvatar.
 */
public class XSBusiSdk {

    private static final String TAG = "XSBusiSdk";

    /** The account's cash balance in yuan. */
    public static String cashAmount = "0";
    /** How many successes the user needs before withdraw amounts are shown. */
    public static int questionMarkNum;
    /** How many successes the user has. */
    public static int succCount;
    /** The WeChat account that signs in; none while wxName is empty. */
    public static String wxName;
    public static String wxAvatar;
    /** How often the withdraw page was asked for. */
    public static int withdrawOpenCount;

    public static String getCashAmount() {
        return cashAmount;
    }

    public static int getQuestionMarkNum() {
        return questionMarkNum;
    }

    public static int getSUCCCount() {
        return succCount;
    }

    public static void openWithdraw() {
        withdrawOpenCount++;
        Log.i(TAG, "withdraw page requested");
    }

    public static void wxBind(WxHandler.WXLoginResultCallback callback) {
        if (TextUtils.isEmpty(wxName)) {
            callback.onWxBindError("no WeChat account");
            return;
        }
        UnityNative.onRegisterWx(wxName, wxAvatar);
        callback.onWxBindSuccess();
    }
}
