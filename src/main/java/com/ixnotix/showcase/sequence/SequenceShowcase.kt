package com.ixnotix.showcase.sequence

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import com.ixnotix.showcaseview.BackgroundAlpha
import com.ixnotix.showcaseview.ShowcaseView

/**
 * Which step of a sequence is showcased, and whether the sequence is showing.
 */
class SequenceShowcaseState {
    var currentIndex by mutableIntStateOf(0)
        private set
    var isVisible by mutableStateOf(false)
        private set

    fun start(index: Int = 0) {
        currentIndex = index
        isVisible = true
    }

    fun next() {
        currentIndex++
    }

    fun dismiss() {
        isVisible = false
    }
}

@Composable
fun rememberSequenceShowcaseState(): SequenceShowcaseState = remember { SequenceShowcaseState() }

class SequenceShowcaseScope internal constructor() {
    internal class Target(
        val coordinates: LayoutCoordinates,
        val backgroundAlpha: BackgroundAlpha,
        val content: @Composable () -> Unit
    )

    internal val targets = mutableStateMapOf<Int, Target>()

    /** Makes this element step index of the sequence, showing content next to it when its turn comes. */
    fun Modifier.sequenceShowcaseTarget(
        index: Int,
        backgroundAlpha: BackgroundAlpha = BackgroundAlpha.normal,
        content: @Composable () -> Unit
    ): Modifier = onGloballyPositioned { targets[index] = Target(it, backgroundAlpha, content) }
}

/**
 * Shows content, and over it the showcase of the state's current step, one target at a time.
 */
@Composable
fun SequenceShowcase(state: SequenceShowcaseState, content: @Composable SequenceShowcaseScope.() -> Unit) {
    val scope = remember(state) { SequenceShowcaseScope() }
    Box {
        scope.content()
        val target = scope.targets[state.currentIndex]
        if (target != null) {
            ShowcaseView(
                visible = state.isVisible,
                targetCoordinates = target.coordinates,
                backgroundAlpha = target.backgroundAlpha,
                dialog = { target.content() }
            )
        }
    }
}
