/*
 * Supplies FSModule and PreferenceModule to React Native lazily: each ModuleSpec holds a factory,
 * so a module is built with the context only when it is first needed. The package offers no view
 * managers, and its module metadata is found by reflection through LazyReactPackage.
 */
package com.zensaza.react.nativeModules

import android.view.View
import com.facebook.react.LazyReactPackage
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class ReactNativePackage : LazyReactPackage() {

    override fun getNativeModules(context : ReactApplicationContext): List<ModuleSpec> {
        return mutableListOf(
            ModuleSpec.nativeModuleSpec(FSModule::class.java) { FSModule(context) },
            ModuleSpec.nativeModuleSpec(
                PreferenceModule::class.java
            ) { PreferenceModule(context) }
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<out View, out ReactShadowNode<*>>> {
        // The superclass result is discarded; the host always receives the empty list.
        super.createViewManagers(reactContext)
        return emptyList()
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this)
    }
}
