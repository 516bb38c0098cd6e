// Stand-in for React Native (react-android): its bridge, JS engine and native maps cannot load on this JVM host.
package com.facebook.react.module.model;

/** Describes a package's modules to React Native's lazy loader, which this host lacks. */
public interface ReactModuleInfoProvider {
}
