/*
 * Hosts the React Native root component and, on each start, reads a remote config entry that
 * decides whether to run an in-app update check. The JSON "in_app_update_params" is parsed into
 * InAppUpdateModel. When visibility is true, an InAppUpdate helper is created and calls
 * checkForUpdates(true) if priority is 5 or the installed version name is in the force-update
 * list, and checkForUpdates(false) otherwise. The update flow's activity result is passed back to
 * that helper. The scan receiver listens for three scanner broadcast actions only between onResume
 * and onPause.
 */
package com.zensaza.screens;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zensaza.receivers.ScanBroadcastReceiver;
import com.zensaza.utils.InAppUpdate;
import com.zensaza.utils.InAppUpdateModel;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends ReactActivity {

	private InAppUpdate inAppUpdateUtils;
	private ScanBroadcastReceiver barCodeScanReceiver;

	/**
   * Returns the name of the main component registered from JavaScript. This is
   * used to schedule rendering of the component.
  */
	@Override
	protected String getMainComponentName() {
		return "ZensaZa";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null instead of savedInstanceState means no saved state is restored when the
		// activity is recreated.
		super.onCreate(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
		firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

		Map<String, Object> defaultConfig = new HashMap<>();
		// These defaults apply when no fetched value is active: visible, priority 1, and a force
		// list holding one empty string, which is non-empty but cannot match a non-empty version
		// name.
		defaultConfig.put("in_app_update_params", "{" + "\"visibility\": true," + "\"priority\": 1," + "\"force_update_version\": [\"\"],"
						+ "\"days_for_flexible_update\": 0" + "}");
		firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

		// activate runs only after a successful fetch with a zero-second minimum interval. If
		// either the fetch or the activation fails, the listener skips the update check entirely.
		firebaseRemoteConfig.fetch(0).onSuccessTask(fetched -> firebaseRemoteConfig.activate()).addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				InAppUpdateModel inAppData =
						new Gson().fromJson(firebaseRemoteConfig.getString("in_app_update_params"), new TypeToken<InAppUpdateModel>() {}.getType());

				// A JSON value with no force list skips the update check even when visibility is
				// true.
				if (inAppData != null && inAppData.getForceUpdateVersion() != null) {
					boolean isForceUpdate = checkForceUpdateList(inAppData.getForceUpdateVersion());
					if (inAppData.getVisibility()) {
						inAppUpdateUtils = new InAppUpdate(MainActivity.this);
						inAppUpdateUtils.init(getLifecycle(), MainActivity.this);
						if (inAppData.getPriority() == 5 || Boolean.TRUE.equals(isForceUpdate)) {
							inAppUpdateUtils.checkForUpdates(true);
						} else {
							inAppUpdateUtils.checkForUpdates(false);
						}
					}
				}
			}
		});

		// A fresh receiver is made on each start. Because onPause always comes before a later
		// onStart, the one replaced here is already unregistered.
		barCodeScanReceiver = new ScanBroadcastReceiver();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		switch (requestCode) {
			// in-app update request
			case InAppUpdate.IN_APP_UPDATE_REQUEST_CODE:
				// Other request codes fall through with no action.
				inAppUpdateUtils.handleActivityResult(resultCode);
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true when the installed version name equals any trimmed entry. For example, "8.2.5"
	 * against [" 8.2.5 "] gives true. Any exception, such as a failed package lookup or a null
	 * entry, gives false.
	 */
	private Boolean checkForceUpdateList(List<String> inAppUpdateVersionList) {
		try {
			if (!inAppUpdateVersionList.isEmpty()) {
				for (int i = 0; i < inAppUpdateVersionList.size(); i++) {
					String appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					if (appVersionName.equals(inAppUpdateVersionList.get(i).trim())) {
						return true;
					}
				}
			}
		} catch (Exception ignored) {
		}
		return false;
	}

	@Override
	protected ReactActivityDelegate createReactActivityDelegate() {
		return new ReactActivityDelegate(this, getMainComponentName()) {
			@Override
			protected Bundle getLaunchOptions() {
				// The extras of the launching intent become the initial props of the JavaScript
				// root component.
				return MainActivity.this.getIntent().getExtras();
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and removing in onPause keeps scans flowing only while the activity is
		// in the foreground. The two calls must stay paired, because unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		registerReceiver(barCodeScanReceiver, getIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(barCodeScanReceiver);
	}

	private IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.ACTION_DECODE_DATA");
		intentFilter.addAction("nlscan.action.SCANNER_RESULT");
		intentFilter.addAction("BROADCAST_BARCODE");
		// A broadcast matches only if every category it carries is in the filter, so adding
		// DEFAULT lets scanners that tag their intents with it get through.
		intentFilter.addCategory("android.intent.category.DEFAULT");
		return intentFilter;
	}
}
