package com.valrera.android.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows a toast from any thread; a failure is logged instead of reaching the caller.
 */
public class SafeToast {

    public static void show(final Context context, final String text, final int duration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Toast.makeText(context, text, duration).show();
            } catch (Exception e) {
                Log.w("SafeToast", "toast failed", e);
            }
        });
    }
}
