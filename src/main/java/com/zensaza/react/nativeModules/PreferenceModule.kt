/*
 * Exposes PreferenceManager to JavaScript as the native module named by MODULE_NAME. Each put
 * method writes its key straight through. Each get method resolves the Promise with the stored
 * value, or with the given default. JavaScript numbers arrive as Double, so the Long methods
 * convert values on the way in and on the way out.
 */
package com.zensaza.react.nativeModules

import com.zensaza.preferences.PreferenceManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = PreferenceModule.MODULE_NAME)
class PreferenceModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    companion object {
        const val MODULE_NAME = "PreferenceModule"
    }

    @ReactMethod
    fun putString(key: String, value: String?) {
        PreferenceManager.putString(key, value)
    }

    @ReactMethod
    fun putNumber(key: String, value: Double) {
        PreferenceManager.putDouble(key, value)
    }

    @ReactMethod
    fun putFloat(key: String, value: Float) {
        PreferenceManager.putFloat(key, value)
    }

    @ReactMethod
    fun putInteger(key: String, value: Int) {
        PreferenceManager.putInt(key, value)
    }

    /**
     * JavaScript has no long type, so the double is truncated toward zero: 3.9 is stored as 3 and
     * -3.9 as -3.
     */
    @ReactMethod
    fun putLong(key: String, value: Double) {
        PreferenceManager.putLong(key, value.toLong())
    }

    @ReactMethod
    fun putBoolean(key: String, value: Boolean) {
        PreferenceManager.putBoolean(key, value)
    }

    @ReactMethod
    fun getString(key: String, defaultValue: String?, promise: Promise) {
        promise.resolve(PreferenceManager.get(key, defaultValue))
    }

    @ReactMethod
    fun getDouble(key: String, defaultValue: Double, promise: Promise) {
        promise.resolve(PreferenceManager.getDouble(key, defaultValue))
    }

    @ReactMethod
    fun getFloat(key: String, defaultValue: Float, promise: Promise) {
        promise.resolve(PreferenceManager.getFloat(key, defaultValue))
    }

    @ReactMethod
    fun getInteger(key: String, defaultValue: Int, promise: Promise) {
        promise.resolve(PreferenceManager.getInt(key, defaultValue))
    }

    @ReactMethod
    fun getLong(key: String, defaultValue: Double, promise: Promise) {
        // Converted back to Double so JavaScript receives a plain number; the default is truncated
        // the same way as in putLong.
        promise.resolve(PreferenceManager.getLong(key, defaultValue.toLong()).toDouble())
    }

    @ReactMethod
    fun getBoolean(key: String, defaultValue: Boolean, promise: Promise) {
        promise.resolve(PreferenceManager.getBoolean(key, defaultValue))
    }

    @ReactMethod
    fun remove(key: String) {
        PreferenceManager.remove(key)
    }

    override fun getName(): String {
        return MODULE_NAME
    }

}
