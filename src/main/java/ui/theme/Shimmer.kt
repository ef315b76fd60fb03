/*
 * A modifier that paints an animated diagonal gradient behind content. composed gives each element
 * that uses it its own infinite transition.
 */
package ui.theme

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * A grey gradient sweeping across the element while its content loads.
 */
fun Modifier.shimmerLoadingAnimation(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // translate runs linearly from 0 to 1000 over 1000 ms, then restarts at 0, so it moves one
    // pixel per millisecond.
    val translate by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmer"
    )
    // The middle stop is more transparent than the two ends, so a fainter band travels along with
    // the gradient.
    val colors = listOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f),
    )
    // The gradient spans a 500 by 500 pixel diagonal ending at (translate, translate). At 0 it
    // runs from (-500,-500) to (0,0), and at 1000 from (500,500) to (1000,1000). Outside that span
    // the default clamp repeats the end colour, the same 0.6-alpha grey.
    background(
        brush = Brush.linearGradient(
            colors = colors,
            start = Offset(translate - 500f, translate - 500f),
            end = Offset(translate, translate)
        )
    )
}
