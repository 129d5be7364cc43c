/*
 * Delivers action/JSON callbacks into a Cocos game's JavaScript as calls to window.XSSdkCallback.
 * It reaches the game through methods of the Cocos classes that it looks up by reflection. Calls
 * are posted to the main thread. While the game activity is paused they are queued, and they are
 * replayed in order on resume. Otherwise each call is run on the GL thread through runOnGLThread.
 * setMainGameActivity must come first, because without a live activity a callback is dropped and
 * reported.
 */
package com.valrera.android.xsbusi.bridge.js;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.bridge.CallbackApi;
import com.valrera.android.xsbusi.utils.XSSDKDebug;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class CocosJsBridge implements CallbackApi {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static CocosJsBridge callbackApi;
	/**
	 * 通过反射调用Cocos生成的代码从而调用js
	 */
	Method evalString;
	private Method runOnGLThread;
	private Method testCallback;
	/**
	 * Held weakly so the bridge never keeps a finished game activity alive, which is why every use
	 * checks get() for null.
	 */
	private static WeakReference<Activity> mainGameActivity;
	/**
	 * The pause check and the queue are both handled inside tasks posted to this main-thread
	 * handler.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * true -> 游戏不在前台
	 */
	private volatile boolean gameActivityPaused = false;
	/**
	 * Callbacks that arrive while paused are kept here in arrival order, and resume drains them
	 * from the front.
	 */
	private LinkedList<BridgeCallback> callbackList = new LinkedList<>();
	
	private CocosJsBridge() {
		try {
			// Passing false to forName loads the class without running its static initializers.
			evalString = Class.forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge", false, XSBusi.context.getClassLoader())
					.getDeclaredMethod("evalString", String.class);
			evalString.setAccessible(true);
			
			runOnGLThread = Class.forName("org.cocos2dx.lib.Cocos2dxActivity", false, XSBusi.context.getClassLoader())
					.getDeclaredMethod("runOnGLThread", Runnable.class);
			runOnGLThread.setAccessible(true);
			
		} catch (Exception e) {
			XSSDKDebug.onError("ERROR_CocosJsBridge_Init");
			Log.w("foox", "CocosJsBridge init error", e);
		}
		//测试用
		try {
			// This lookup is optional, and a failure leaves testCallback null without any report.
			testCallback = Class.forName("org.cocos2dx.lib.Cocos2dxActivity", false, XSBusi.context.getClassLoader())
					.getDeclaredMethod("callback", String.class, String.class);
			testCallback.setAccessible(true);
		} catch (Exception e) {
		}
	}
	
	public static CocosJsBridge getInstance() {
		if (callbackApi == null) {
			callbackApi = new CocosJsBridge();
		}
		return callbackApi;
	}
	
	@Override
	public void setMainGameActivity(Activity activity) {
		mainGameActivity = new WeakReference<>(activity);
		// Anything still queued for the previous activity is dropped.
		callbackList.clear();
	}
	
	@Override
	public void onMainGameActivityResume() {
		gameActivityPaused = false;
		if (callbackList != null && !callbackList.isEmpty()) {
			// Each queued callback goes back through XSSdkCallback. Because the paused flag is now
			// false, it is posted and then sent to the GL thread in its original order.
			while (callbackList.size() > 0) {
				BridgeCallback callback = callbackList.removeFirst();
				XSSdkCallback(callback.action, callback.jsonData);
			}
		}
	}
	
	@Override
	public void onMainGameActivityPause() {
		gameActivityPaused = true;
	}
	
	@Override
	public void XSSdkCallback(final String action, final String jsonData) {
		// Without a live activity, the callback is reported and discarded instead of queued.
		if (mainGameActivity == null || mainGameActivity.get() == null) {
			XSSDKDebug.onError("ERROR_CocosJsBridge_XSSdkCallback_1");
			return;
		}
		handler.post(() -> {
			// The paused flag is read when the posted task runs, not when XSSdkCallback was
			// called.
			if (gameActivityPaused) {
				BridgeCallback callback = new BridgeCallback();
				callback.action = action;
				callback.jsonData = jsonData;
				callbackList.add(callback);
				return;
			}
			try {
				runOnGLThread.invoke(mainGameActivity.get(), new Runnable() {
					@Override
					public void run() {
						try {
							// evalString is static, so it is invoked with a null receiver. For an
							// action of it's, the script becomes
							// window.XSSdkCallback('it\'s','...'). A null value is formatted as
							// the text null inside the quotes.
							evalString.invoke(null, String.format("window.XSSdkCallback('%s','%s')", escapeJs(action), escapeJs(jsonData)));
						} catch (Exception e) {
							XSSDKDebug.onError("ERROR_CocosJsBridge_XSSdkCallback_2");
						}
					}
				});
			} catch (Exception e) {
				XSSDKDebug.onError("ERROR_CocosJsBridge_XSSdkCallback_3");
			}
		});
		//测试用
		try {
			// This call runs right away on the caller's thread, with the raw values that haven't
			// been escaped, and any exception it throws is ignored.
			testCallback.invoke(mainGameActivity.get(), action, jsonData);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 转义后放入单引号的js字符串字面量中
	 */
	private static String escapeJs(String value) {
		// A null input stays null, and String.format later prints it as the word null.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks
		// aren't doubled again. For example, a'b becomes a\'b and a line break becomes \n.
		return value.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\n", "\\n")
				.replace("\r", "\\r");
	}
	
}
