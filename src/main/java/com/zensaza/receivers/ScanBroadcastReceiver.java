/*
 * Turns barcode-scanner broadcasts into "barcode_scan" events for JavaScript. The scanned text is
 * looked up under four extra keys in a fixed order, and the first non-null value is taken. That
 * value is trimmed, stripped of tabs and line breaks, and published as "scanned_text" through
 * ReactEventPublisher using the application's current React context.
 */
package com.zensaza.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensaza.MainApplication;
import com.zensaza.react.nativeModules.ReactEventPublisher;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class ScanBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String barcode = null;

        if (intent.getExtras() == null) {
            return;
        }

        // If a broadcast carries several of these keys, the earliest one in this chain wins.
        barcode = intent.getExtras().getString("com.motorolasolutions.emdk.datawedge.data_string");

        if (barcode == null) {
            barcode = intent.getExtras().getString("barcode_string");
        }

        if (barcode == null) {
            barcode = intent.getExtras().getString("BROADCAST_BARCODE_STRING");
        }

        if (barcode == null) {
            barcode = intent.getExtras().getString("SCAN_BARCODE1");
        }

        if (barcode != null) {
            // For example, "  AB12\r\n" becomes "AB12", and inner breaks are removed too, so
            // "A\tB" becomes "AB". An all-whitespace value becomes "" and is still published.
            barcode = barcode.trim().replaceAll("[\\t\\n\\r]+", "");
        }

        if (barcode != null) {
            WritableMap params = Arguments.createMap();
            params.putString("scanned_text", barcode);
            ReactEventPublisher reactEventPublisher = ReactEventPublisher.getInstance();
            // The cast works only while the application class is MainApplication.
            MainApplication application = (MainApplication) context.getApplicationContext();
            ReactInstanceManager reactInstanceManager = application.getReactNativeHost().getReactInstanceManager();
            // Before React has started, the current context is null and publishEvent drops the
            // scan.
            reactEventPublisher.publishEvent(reactInstanceManager.getCurrentReactContext(), "barcode_scan", params);
        }
    }
}
