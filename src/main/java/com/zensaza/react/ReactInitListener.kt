/*
 * Callback ReactNativeHelper.launchReact uses to report that the React context is ready.
 */
package com.zensaza.react

interface ReactInitListener {
    fun initCompleted()
}
