/*
 * Option types for the showcase view: position and alignment choices, an appeared or disappeared
 * state, enter and exit durations in milliseconds, and background alpha presets of 0.6 and 0.85.
 */
package com.ixnotix.showcaseview

enum class ShowcasePosition { Default, Top, Bottom }

enum class ShowcaseAlignment { Default, Start, End, CenterHorizontal }

enum class ShowcaseDisplayState { Appeared, Disappeared }

class AnimationDuration(val enterMillis: Int, val exitMillis: Int) {
    companion object {
        val Default = AnimationDuration(enterMillis = 300, exitMillis = 300)
    }
}

class BackgroundAlpha(val value: Float) {
    companion object {
        val normal = BackgroundAlpha(0.6f)
        val Dark = BackgroundAlpha(0.85f)
    }
}
