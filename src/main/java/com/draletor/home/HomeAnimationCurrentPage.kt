/*
 * Supplies the pager's current page index each time it is invoked.
 */
package com.draletor.home

import androidx.compose.foundation.pager.PagerState

internal class HomeAnimationCurrentPage(
    private val pagerState: PagerState
) : Function0<Int> {
    override fun invoke(): Int = pagerState.currentPage
}
