/*
 * Declares one member-injection method that fills a CameraFragment passed to it.
 */
package com.ixrovo.bulldozair.camera;

public interface CameraFragment_GeneratedInjector {

    void injectCameraFragment(CameraFragment opt);


}
