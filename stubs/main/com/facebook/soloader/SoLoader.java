// Stand-in for SoLoader: it loads React Native's native libraries, and there are none on this JVM host
// (the real one also throws under Robolectric, whose ApplicationInfo.nativeLibraryDir is null).
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
