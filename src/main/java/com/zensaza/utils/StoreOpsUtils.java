package com.zensaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreOpsUtils {
    /**
     * volatile is needed for the double-checked lock, so no thread sees a partly built instance.
     */
    private static volatile StoreOpsUtils storeOpsUtils;
    private final SharedPreferences mSharedPref;

    // restricting the class to define more than one instance
    private StoreOpsUtils(Context context) {
        mSharedPref = context.getSharedPreferences("store_ops_preference", Context.MODE_PRIVATE);
    }

    // Singleton Class
    public static StoreOpsUtils getInstance(Context context) {
        if( storeOpsUtils == null) {
            synchronized (StoreOpsUtils.class) { // means we are allowed to run only one thread at a particular time
                // The second check stops two threads that both passed the outer check from each
                // creating an instance.
                if (storeOpsUtils == null) {
                    // Only the first caller's context is used; later calls ignore theirs.
                    storeOpsUtils = new StoreOpsUtils(context);
                }
            }
        }

        return storeOpsUtils;
    }

    /**
     * getString() -> Get string from sharedPref
     */
    public String getString(String key) {
        return mSharedPref.getString(key, "");
    }

    /**
     * putString() -> Put the key and string value to sharedPref
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(key, value);
        // apply() writes to disk later, but getString sees the new value at once.
        editor.apply();
    }

    /**
     * getBoolean() -> Get the boolean value from sharedPref
     */
    public boolean getBoolean(String key) {
        return mSharedPref.getBoolean(key, false);
    }

    /**
     * putBoolean() -> Put the key and boolean value to sharedPref
     */
    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        // A null value throws NullPointerException when unboxed here.
        editor.putBoolean(key, value);
        editor.apply();
    }
}
