/*
 * Builds the one React Native host the app uses and lets callers wait for its React context before
 * opening a React screen. init must run before launchReact, because reactNativeHost is lateinit
 * and reading it earlier throws. launchReact either answers at once or hooks a one-shot listener
 * and starts context creation. getReactScreenIntent then packs the chosen route name for
 * MainActivity.
 */
package com.zensaza.react

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactContext
import com.facebook.react.shell.MainReactPackage
import com.zensaza.BuildConfig
import com.zensaza.react.nativeModules.ReactNativePackage
import com.zensaza.screens.MainActivity
import com.zensaza.utils.Constants

/**
 * Name of the packaged JS asset, returned by getBundleAssetName below.
 */
const val RN_BUNDLE_NAME = "index.android.bundle"
const val RN_MAIN_MODULE_NAME = "index"

/**
 * Holds the app's React Native host and starts its React context; SplashActivity waits for it, then opens
 * the React screen for its route.
 */
object ReactNativeHelper {

    lateinit var reactNativeHost: ReactNativeHost
        private set

    fun init(application: Application) {
        reactNativeHost = object : ReactNativeHost(application) {
            // Debug builds turn developer support on, while release builds load the packaged
            // bundle asset.
            override fun getUseDeveloperSupport(): Boolean = BuildConfig.DEBUG

            // The core React Native modules come first, then MyReactPackages for UtilityModule,
            // then ReactNativePackage for FSModule and PreferenceModule.
            override fun getPackages(): List<ReactPackage> =
                listOf(MainReactPackage(), MyReactPackages(), ReactNativePackage())

            override fun getJSMainModuleName(): String = RN_MAIN_MODULE_NAME

            override fun getBundleAssetName(): String = RN_BUNDLE_NAME
        }
    }

    /**
     * Calls initCompleted once the React context is up, at once when it already is.
     */
    fun launchReact(listener: ReactInitListener) {
        val reactInstanceManager = reactNativeHost.reactInstanceManager
        if (reactInstanceManager.currentReactContext != null) {
            listener.initCompleted()
            return
        }
        reactInstanceManager.addReactInstanceEventListener(object : ReactInstanceEventListener {
            override fun onReactContextInitialized(context: ReactContext) {
                // Removed before the callback so this listener fires once, even if the context is
                // created again later.
                reactInstanceManager.removeReactInstanceEventListener(this)
                listener.initCompleted()
            }
        })
        // Creation is started only if nobody has started it yet; a second call made while creation
        // runs just adds its own listener and waits.
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground()
        }
    }

    /**
     * Extras from bundle are merged in after the route, so a SCREEN_NAME key inside bundle would
     * replace screenName.
     */
    fun getReactScreenIntent(context: Context, screenName: String, bundle: Bundle?): Intent? {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra(Constants.Common.SCREEN_NAME, screenName)
        bundle?.let { intent.putExtras(it) }
        return intent
    }
}
