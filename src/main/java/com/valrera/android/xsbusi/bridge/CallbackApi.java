package com.valrera.android.xsbusi.bridge;

import android.app.Activity;

/**
 * Hands SDK callbacks to the game, which tells it its main activity and when that activity pauses
 * and resumes.
 */
public interface CallbackApi {
    void setMainGameActivity(Activity activity);

    void onMainGameActivityResume();

    void onMainGameActivityPause();

    void XSSdkCallback(String action, String jsonData);
}
