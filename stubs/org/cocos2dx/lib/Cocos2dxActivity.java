package org.cocos2dx.lib;

import android.app.Activity;

/**
 * STAND-IN for the Cocos engine's game activity, which is not part of this project. It has no GL
 * thread: runOnGLThread runs the task at once.
 */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
