/*
 * Picks the AnimatedContent transition for an Int: a larger target slides in from below while the
 * old value exits upward, and otherwise the directions reverse, both with fades.
 */
package ui.components

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

internal object AnimatedIntTransition : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Int>) = with(scope) {
        (if (scope.targetState > scope.initialState) {
            slideInVertically(initialOffsetY = IdentityInt) + fadeIn() togetherWith slideOutVertically(
                targetOffsetY = NegatedIntOut
            ) + fadeOut()
        } else {
            slideInVertically(initialOffsetY = NegatedIntIn) + fadeIn() togetherWith slideOutVertically(
                targetOffsetY = IdentityIntOut
            ) + fadeOut()
        }) using
            // Unclipped, so sliding content may draw outside bounds while size changes.
            SizeTransform(clip = false)
    }
}
