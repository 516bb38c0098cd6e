/*
 * Declares a singleton object that has no members.
 */
package com.zensaza.preferences

object SharedPrefsKeys
