/*
 * Stores the CameraViewModel key name as text, alongside a field of that type.
 */
package com.ixrovo.bulldozair.camera;

public final class CameraViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.ixrovo.bulldozair.camera.CameraViewModel";

    static CameraViewModel keepFieldType;
}
