/*
 * Process-wide store over one private SharedPreferences file named after the package, set up by
 * init. Before init, writes do nothing and reads return their default, except get, which returns
 * an empty string. Each write opens a new editor and applies it asynchronously, except
 * putStringSetNow, which commits synchronously; writes return this object for chaining. Doubles
 * are kept as raw long bits and objects as Gson JSON strings, so they must be read back with
 * getDouble and getObject.
 */
package com.zensaza.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import java.lang.reflect.Type

object PreferenceManager {

    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    fun init(context: Context) {
        this.prefs =
            context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
            )
        this.editor = prefs?.edit();
    }

    private fun getPrefs(): SharedPreferences? {
        return prefs;
    }

    /**
     * Returns the stored value, else defaultValue, else an empty string: get("k", null) for a
     * missing key gives "".
     */
    operator fun get(key: String?, defaultValue: String?): String {
        var value: String? = ""
        prefs?.let {
            value = it.getString(key, defaultValue)
        }
        return value ?: ""
    }

    fun getBoolean(key: String?, defVal: Boolean): Boolean {
        var value: Boolean = defVal
        prefs?.let {
            value = it.getBoolean(key, defVal)
        }
        return value;
    }

    fun getLong(key: String?, defVal: Long): Long {
        var value: Long = defVal
        prefs?.let {
            value = it.getLong(key, defVal)
        }
        return value;
    }

    /**
     * Reads the long written by putDouble and turns its bits back into the exact double; a key
     * stored with another type makes getLong throw ClassCastException.
     */
    fun getDouble(key: String?, defVal: Double): Double {
        if (containsKey(key)) {
            return prefs?.getLong(key, 0L)?.let { java.lang.Double.longBitsToDouble(it) }
                ?: defVal
        }
        return defVal
    }

    fun getFloat(key: String?, defVal: Float): Float {
        var value: Float = defVal
        prefs?.let {
            value = it.getFloat(key, defVal)
        }
        return value;
    }

    fun getStringSet(key: String?, set: Set<String?>?): Set<String?>? {
        var value: Set<String?>? = set
        prefs?.let {
            // The returned set comes straight from SharedPreferences and must not be modified.
            value = it.getStringSet(key, set) ?: set
        }
        return value;
    }

    @Synchronized
    fun putStringSet(key: String?, set: Set<String?>?) {
        prefs?.edit()?.putStringSet(key, set)?.apply()
    }

    @SuppressLint("ApplySharedPref")
    @Synchronized
    fun putStringSetNow(key: String?, set: Set<String?>?) {
        // commit blocks until the write reaches disk; its success result is dropped.
        getPrefs()?.edit()?.putStringSet(key, set)?.commit()
    }

    @Synchronized
    fun putBoolean(key: String?, value: Boolean): PreferenceManager? {
        // @Synchronized only serializes starting the edit; apply still writes to disk in the
        // background.
        prefs?.edit()?.putBoolean(key, value)?.apply()
        return this
    }

    @Synchronized
    fun putString(key: String?, value: String?): PreferenceManager? {
        prefs?.edit()?.putString(key, value)?.apply()
        return this
    }

    @Synchronized
    fun putInt(key: String?, value: Int): PreferenceManager? {
        prefs?.edit()?.putInt(key, value)?.apply()
        return this
    }

    @Synchronized
    fun putFloat(key: String?, value: Float): PreferenceManager? {
        prefs?.edit()?.putFloat(key, value)?.apply()
        return this
    }

    @Synchronized
    fun putLong(key: String?, value: Long): PreferenceManager? {
        prefs?.edit()?.putLong(key, value)?.apply()
        return this
    }


    @Synchronized
    fun putDouble(key: String?, value: Double): PreferenceManager? {
        prefs?.edit()?.putLong(key, java.lang.Double.doubleToRawLongBits(value))?.apply()
        return this
    }

    fun containsKey(key: String?): Boolean {
        if (prefs == null) {
            return false
        }
        return prefs?.contains(key) ?: kotlin.run {
            false
        }
    }


    fun remove(key: String?): PreferenceManager? {
        prefs?.edit()?.remove(key)?.apply()
        return this
    }

    fun getInt(key: String?, defVal: Int): Int {
        prefs?.let {
            return it.getInt(key, defVal)
        }
        return defVal
    }

    /**
     * Gson decodes with the full Type so generic types keep their element types; a missing or
     * empty string gives defaultValue, while a stored JSON null, as putObject writes for a null
     * value, gives null.
     */
    fun <T> getObject(key: String?, classType: Type, defaultValue: T): T {
        val gson = Gson()
        var json = prefs?.getString(key, null)
        return if (!TextUtils.isEmpty(json)) {
            gson.fromJson(json, classType)
        } else {
            defaultValue
        }
    }


    @Synchronized
    fun <T> putObject(key: String, value: T): PreferenceManager? {
        val gson = Gson()
        val json = gson.toJson(value)
        prefs?.edit()?.putString(key, json)?.apply()
        return this
    }
}
