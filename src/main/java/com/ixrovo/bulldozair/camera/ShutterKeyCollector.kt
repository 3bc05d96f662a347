/*
 * Treats every collected key event as a shutter press and ignores the event's contents.
 */
package com.ixrovo.bulldozair.camera

import android.view.KeyEvent

import kotlinx.coroutines.flow.FlowCollector

class ShutterKeyCollector(private val fragment: CameraFragment) : FlowCollector<KeyEvent> {
    override suspend fun emit(value: KeyEvent) {
        fragment.onShutterButtonClick()
    }
}
