/*
 * Application class that gives React Native its host from ReactNativeHelper and, on start, loads
 * native libraries before setting up React Native.
 */
package com.zensaza

import android.app.Application
import com.zensaza.preferences.PreferenceManager
import com.zensaza.react.ReactNativeHelper
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.soloader.SoLoader

class MainApplication : Application(), ReactApplication {

    override fun getReactNativeHost(): ReactNativeHost {
        return ReactNativeHelper.reactNativeHost
    }

    override fun onCreate() {
        super.onCreate()
        SoLoader.init(this, false)
        ReactNativeHelper.init(this)
        // Until this runs, PreferenceManager getters return defaults and writes do nothing.
        PreferenceManager.init(this)
    }

}
