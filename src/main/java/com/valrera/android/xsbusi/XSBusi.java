package com.valrera.android.xsbusi;

import android.content.Context;

/**
 * The SDK's shared state. The app that embeds the SDK sets context before using it.
 */
public class XSBusi {
    public static Context context;
}
