package com.valrera.android.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A full-screen layer in its own window over an activity: setContentView fills it, show() puts it
 * over the activity and dismiss() takes it away.
 */
public abstract class BaseInterView extends Dialog {

    public BaseInterView(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * The view that holds the layer's content.
     */
    public abstract View getContentView();
}
