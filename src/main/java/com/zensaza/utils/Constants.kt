/*
 * Shared keys; SCREEN_NAME is the intent extra that carries MainActivity's React route.
 */
package com.zensaza.utils

object Constants {
    object Common {
        const val KEY_PREF_FCM_TOKEN = "KEY_PREF_FCM_TOKEN"
        const val SCREEN_NAME = "screen_name"
    }
}
