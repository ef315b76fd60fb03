/*
 * Plays a typewriter sequence for each emitted page index, then moves the pager on. For a page
 * with a lobby item, it waits, types the prompt into textDelegate, holds it, erases it and waits
 * again. It then calls onAnimationDone and launches a scroll to the next page, wrapping to the
 * first.
 */
package com.draletor.home

import androidx.compose.animation.core.spring
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.draletor.home.view_state.LobbyItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class HomeAnimationCollector(
    private val lobbyItems: List<LobbyItem>,
    private val onAnimationDone: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val textDelegate: MutableState<String>,
    private val pagerState: PagerState
) : FlowCollector<Int> {
    override suspend fun emit(page: Int) {
        delay(1000)
        lobbyItems.getOrNull(page)?.also { item ->
            for (i in item.prompt) {
                // Appends to the current value, so the text is expected to start empty, which the
                // erase loop below leaves it.
                textDelegate.value = textDelegate.value.plus(i)
                delay(75)
            }
            delay(2300)
            for (i in item.prompt.length downTo 1) {
                textDelegate.value = item.prompt.substring(0,i)
                // Lengths run down to 1, and the length-1 step is blanked, so a non-empty prompt
                // ends as empty text.
                if (textDelegate.value.length == 1)
                    textDelegate.value = ""
                delay(10)
            }
            delay(3000)
            onAnimationDone()
            coroutineScope.launch {
                try {
                    // Example: with 3 items, page 2 gives 3 % 3 = 0, so the pager jumps to page 0.
                    // The size is non-zero here because getOrNull found an item.
                    if ((page + 1) % lobbyItems.size == 0)
                        pagerState.scrollToPage(0)
                    else
                        pagerState.animateScrollToPage((page + 1) % lobbyItems.size, animationSpec = spring(stiffness = 50f))
                } catch (e: CancellationException) {
                    // A drag or leaving the screen stopped the scroll: leave the pager there
                    throw e
                } catch (e: Exception) {
                    // Fall back to an instant scroll request if the scroll fails
                    if ((page + 1) % lobbyItems.size == 0)
                        pagerState.requestScrollToPage(0)
                    else
                        pagerState.requestScrollToPage((page + 1) % lobbyItems.size)
                }
            }
        }
    }
}
