/*
 * Suspends while it collects shutter triggers and presses the shutter once per emission.
 */
package com.ixrovo.bulldozair.camera

suspend fun CameraFragment.collectShutterTriggers() {
    punchListViewModel
        .triggerShutterButton
        .collect(ShutterKeyCollector(this))
}
