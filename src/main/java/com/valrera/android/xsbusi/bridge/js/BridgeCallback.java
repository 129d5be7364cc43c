package com.valrera.android.xsbusi.bridge.js;

/**
 * Holds the action and JSON payload of one callback that is queued while the game screen is
 * paused.
 */
public class BridgeCallback {
	public String action;
	public String jsonData;
	
}
