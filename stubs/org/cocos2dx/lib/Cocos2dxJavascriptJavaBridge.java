package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Cocos engine's JavaScript bridge, which is not part of this project. It runs no
 * JavaScript: evalString keeps and logs each script it is given.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> scripts = new ArrayList<>();

    public static int evalString(String script) {
        scripts.add(script);
        Log.i("Cocos2dxJsBridge", script);
        return 1;
    }
}
