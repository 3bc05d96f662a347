/*
 * Records CameraViewModel's class-key name as a string, plus a field typed to that class.
 */
package com.ixrovo.bulldozair.camera;

public final class CameraViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.ixrovo.bulldozair.camera.CameraViewModel";

    static CameraViewModel keepFieldType;
}
