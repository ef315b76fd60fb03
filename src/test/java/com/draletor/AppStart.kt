package com.draletor

import androidx.compose.ui.test.hasText
import org.junit.Test

/** The README's start: the app in Robolectric, with a PNG of its first screen in target/start.png. */
class AppStart : AppTest() {
    @Test
    fun start() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("More Examples", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.mainClock.advanceTimeBy(3_000)
        println("start: wrote " + screenshot("start").absolutePath)
    }
}
