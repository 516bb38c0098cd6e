/*
 * Waits on the splash screen until the React context is ready, then picks the first React route
 * from the stored "isLoggedIn" flag and replaces itself with MainActivity. launchReact may call
 * initCompleted directly from onCreate when the context already exists.
 */
package com.zensaza.screens

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zensaza.R
import com.zensaza.preferences.PreferenceManager
import com.zensaza.react.ReactInitListener
import com.zensaza.react.ReactNativeHelper

class SplashActivity : AppCompatActivity(), ReactInitListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReactNativeHelper.launchReact(this)
    }

    private fun onSplashCompleted() {
        val nextRoute =
            if (PreferenceManager.getBoolean("isLoggedIn", false)) {
                PROFILE_PAGE
            } else {
                AUTH_STACK_SCREEN
            }
        val intent = ReactNativeHelper.getReactScreenIntent(this, nextRoute, null)
        if (intent != null) {
            startActivity(intent)
            overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.slide_out_to_left
            )
            // Finishing the splash means Back from the React screen does not return to it.
            finish()
        }
    }

    override fun initCompleted() {
        onSplashCompleted()
    }
}
