package com.zensaza.react

/**
 * Bundle asset and main module names; both must match what the JS build produces.
 */
const val RN_BUNDLE_NAME = "index.android.bundle"
const val RN_MAIN_MODULE_NAME = "index"
