/*
 * Holds two preference key strings as compile-time constants.
 */
package com.zensaza.preferences

object PreferenceConstants {

    const val IS_LOGGED_IN = "isLoggedIn"
    const val IS_USER_LOGGED_IN = "IS_LOGGED_IN"
}
