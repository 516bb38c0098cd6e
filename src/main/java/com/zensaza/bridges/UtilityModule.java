/*
 * Exposes small native helpers to the React Native JavaScript side: it reads a stored notification
 * token, saves and reads a logged-in flag through StoreOpsUtils, and can end the app process. The
 * constructor also listens for local "gsp_reassignment" broadcasts and forwards each one's "title"
 * extra to JavaScript as a "JS-Event" device event.
 */
package com.zensaza.bridges;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zensaza.utils.StoreOpsUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class UtilityModule extends ReactContextBaseJavaModule {
	private final ReactApplicationContext rContext;
	public UtilityModule(ReactApplicationContext reactContext) {
		super(reactContext);
		this.rContext = reactContext;

		// The receiver is registered here in the constructor, so these broadcasts reach JavaScript
		// only once the bridge has built this module.
		LocalBroadcastManager.getInstance(reactContext).registerReceiver(new LocalBroadcastReceiver(), new IntentFilter("gsp_reassignment"));
	}

	@Override
	public String getName() {
		return "UtilityModule";
	}

	@ReactMethod
	public void getNotificationToken (Callback callBack) {
		callBack.invoke(StoreOpsUtils.getInstance(getReactApplicationContext()).getString("KEY_PREF_FCM_TOKEN"));
	}

	@ReactMethod
	public void setLoggedInStatus (Boolean isLoggedIn, Callback callback) {
		StoreOpsUtils.getInstance(getReactApplicationContext()).putBoolean("IS_LOGGED_IN", isLoggedIn);
		callback.invoke();
	}

	@ReactMethod
	public void getLoggedInStatus (Callback callback) {
		// This reads the same "IS_LOGGED_IN" key that setLoggedInStatus writes.
		callback.invoke(StoreOpsUtils.getInstance(getReactApplicationContext()).getBoolean("IS_LOGGED_IN"));
	}

	@ReactMethod
	public void exitApp () {
		// This kills the whole app process by its own pid, not just the current activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public class LocalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String deliveryAgentDetails = intent.getStringExtra("title");
			intent.getStringExtra("body");
			// Only the title string is sent as the payload, so a broadcast with no "title" extra
			// emits null.
			rContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
					.emit("JS-Event", deliveryAgentDetails);
		}
	}
}
