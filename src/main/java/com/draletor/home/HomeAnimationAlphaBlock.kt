/*
 * Sets a pager page's alpha from its distance to the scroll position: fully opaque when centred,
 * fading to 0.01 at one page or more away.
 */
package com.draletor.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import kotlin.math.absoluteValue

internal class HomeAnimationAlphaBlock(
    private val pagerState: PagerState,
    private val page: Int
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.apply {
            // Example: currentPage 2, page 3 and fraction 0.4 give 0.6, so alpha is 0.01 + 0.99 ×
            // 0.4 = 0.406.
            val pageOffset = ((pagerState.currentPage - page) + pagerState
                .currentPageOffsetFraction).absoluteValue

            alpha = lerp(
                start = 0.01f,
                stop = 1f,
                fraction = 1f - pageOffset.coerceIn(0f, 1f)
            )
        }
    }
}
