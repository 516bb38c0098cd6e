/*
 * Route names SplashActivity passes to MainActivity, exposed to Java under the class
 * SplashActivityKt.
 */
@file:JvmName("SplashActivityKt")

package com.zensaza.screens

const val AUTH_STACK_SCREEN = "AuthStack"
const val PROFILE_PAGE = "ProfilePage"
