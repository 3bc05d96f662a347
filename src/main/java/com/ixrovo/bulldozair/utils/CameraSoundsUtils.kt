/*
 * Plays the camera shutter-click sound, which is loaded once at construction, when either the
 * caller opted in or the device forces shutter sounds.
 */
package com.ixrovo.bulldozair.utils

import android.content.res.Resources
import android.media.MediaActionSound
import android.os.Build

class CameraSoundsUtils(private val shouldPlaySound: Boolean) {
    private val mediaActionSound = MediaActionSound()

    init {
        mediaActionSound.load(MediaActionSound.SHUTTER_CLICK)
    }

    fun playShutterClick() {
        // Stays silent only when the caller opted out and the device does not force the sound.
        if (!shouldPlaySound && !mustPlaySounds) return
        mediaActionSound.play(MediaActionSound.SHUTTER_CLICK)
    }

    companion object {
        val mustPlaySounds: Boolean
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                MediaActionSound.mustPlayShutterSound()
            else run {
                val resources = Resources.getSystem()
                // Before API 33 this reads a framework boolean resource. A missing resource gives
                // id 0 and counts as not forced.
                val resourceId = resources.getIdentifier("config_camera_sound_forced", "bool", "android")
                resourceId > 0 && resources.getBoolean(resourceId)
            }
    }
}
