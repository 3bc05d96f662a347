/*
 * Shows a microphone button that turns indigo while listening and draws a translucent circle
 * behind it, scaled with the input volume.
 */
package com.ixrovo.bulldozair.timeline

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R

/**
 * The halo's target scale is 1 plus the volume clamped to 0..10, divided by 20. A level of 6 gives
 * 1.3, 10 or more gives 1.5, and negative levels give 1.
 */
@Composable
fun VoiceInputButton(
    onClick: () -> Unit,
    isListening: Boolean,
    volumeLevel: Float,
) {
    // SpeechRecognizer reports rmsdB from about -2 to 10; louder speech grows the halo
    val haloScale by animateFloatAsState(
        targetValue = if (isListening) 1f + volumeLevel.coerceIn(0f, 10f) / 20f else 1f,
        label = "voiceInputHalo"
    )
    Box(contentAlignment = Alignment.Center) {
        // When idle, no halo is drawn at all.
        if (isListening) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .scale(haloScale)
                    .background(colorResource(R.color.indigo).copy(alpha = 0.2f), CircleShape)
            )
        }
        // Declared after the halo, so the centered Box draws the icon on top of it.
        IconButton(onClick = onClick) {
            Icon(
                imageVector = Icons.Filled.Mic,
                contentDescription = null,
                tint = if (isListening) colorResource(R.color.indigo) else Color.Gray
            )
        }
    }
}
