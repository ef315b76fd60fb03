/*
 * Holds composable lambdas as stored values that are built once when the object is first
 * initialized and then reused: two icons, a small spinner, italic placeholder text, a countdown
 * number label, and a DraletorComposer called with fixed arguments. Colors and typography come
 * from MaterialTheme only when each lambda runs inside composition.
 */
package ui.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draletor.app.ui.R

/**
 * Shared composable lambdas used by DraletorComposer.
 */
internal object ComposableSingletonsDraletorComposerKt {

    /**
     * The RowScope receiver means this can only be invoked from a Row-style slot.
     */
    internal val randomPromptIcon: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.rounded_emoji_objects_24),
            contentDescription = "",
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.background(
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
                shape = CircleShape,
            ),
            imageVector = Icons.Rounded.Clear,
            contentDescription = "",
        )
    }

    /**
     * Padding is applied before size, so the spinner itself is 16.dp square and the whole element
     * is 32.dp wide and 16.dp tall.
     */
    internal val smallProgressIndicator: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                )
                .size(16.dp),
            strokeWidth = 3.dp,
        )
    }

    internal val promptPlaceholder: @Composable () -> Unit = {
        Text(
            text = "portrait, fantasy, digital art, glowing effects, enchanted forest",
            color = MaterialTheme.colorScheme.outline,
            fontStyle = FontStyle.Italic,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * The AnimatedContentScope receiver lets this serve as AnimatedContent's content lambda, and
     * the Int target state is shown as plain decimal text, for example 7 becomes "7".
     */
    internal val countdownText: @Composable AnimatedContentScope.(Int) -> Unit = {
        Text(
            modifier = Modifier.padding(horizontal = 2.dp),
            text = it.toString(),
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Arguments are positional, so their order must match DraletorComposer's parameter list. Every
     * callback does nothing, and the two-argument callback ignores text and uri.
     */
    internal val idleComposer: @Composable () -> Unit = {
        DraletorComposer(
            false,
            false,
            10,
            false,
            {
            },
            { text, uri -> },
            {
            },
            null,
            false,
            {
            },
            {
            },
        )
    }
}
