package com.valrera.android.sdk.mediation;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AdVideoHelper {
    /**
     * The game's main activity, set by the game. The SDK's views show over it.
     */
    public static WeakReference<Activity> mainActivity;
}
