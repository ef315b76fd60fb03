/*
 * Tests the app shell: the first start, the navigation drawer, the theme switch, the share chooser
 * and back handling. openDrawer waits for home, then clicks the topmost unlabelled button and
 * checks the drawer heading, so it must run before any drawer row is used. The theme is checked
 * twice, through the number stored under THEME and through the brightness of a drawn pixel, both
 * before and after the activity is recreated.
 */
package com.draletor

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.draletor.home.data.repository.local.EXAMPLE_COUNTER
import com.draletor.home.data.repository.local.ExamplesGenerator
import com.draletor.home.data.repository.local.GRANTER
import com.draletor.home.data.repository.local.THEME
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Start, drawer, theme, share and back. */
class ShellTest : AppTest() {
    private val prompt = ExamplesGenerator().examples.first().prompt

    private fun awaitHome() = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText("More Examples", substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun openDrawer() {
        awaitHome()
        // The menu icon is the topmost unlabelled button.
        val buttons = compose.onAllNodes(hasContentDescription("") and hasClickAction())
        // The smallest top wins: for example, a node at top 24 is chosen over one at 600.
        buttons[buttons.fetchSemanticsNodes().withIndex().minBy { it.value.boundsInRoot.top }.index].performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Top picks").assertIsDisplayed()
    }


    /** The background's brightness in the middle of the left edge, 0 to 255. */
    private fun backgroundBrightness(): Int {
        compose.waitForIdle()
        val screen = drawScreen()
        // x = 2 keeps to the left edge; on a window 1920 pixels high, y is 960.
        val pixel = screen.getPixel(2, screen.height / 2)
        return (android.graphics.Color.red(pixel) + android.graphics.Color.green(pixel) + android.graphics.Color.blue(pixel)) / 3
    }

    @Test
    fun firstStartShowsHomeAndGrantsThreeFreeUses() {
        awaitHome()
        compose.waitUntil(5_000) { stored()[GRANTER] == true }
        // A first start grants three uses.
        assertEquals(3, stored()[EXAMPLE_COUNTER])
    }

    @Test
    fun drawerListsItsRowsAndOpensAnExampleThenHome() {
        openDrawer()
        listOf("Draletor", "Theme", "Share this app", prompt).forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText(prompt).performClick()
        compose.waitForIdle()
        compose.onAllNodesWithText(prompt).onFirst().assertExists()
        // The row of the opened example is marked selected in the drawer.
        compose.onNode(hasText(prompt) and hasClickAction()).assertIsSelected()
        compose.onNodeWithText("Draletor").performClick()
        awaitHome()
    }

    @Test
    fun themeMenuSwitchesAtOnceAndKeepsItAfterRecreation() {
        openDrawer()
        // The theme row reads System first; clicking it opens the choices, among them Dark.
        compose.onNodeWithText("System").performClick()
        compose.onNodeWithText("Dark").performClick()
        // THEME is stored as a number: 2 after Dark here, and 1 after Light below.
        compose.waitUntil(5_000) { stored()[THEME] == 2 }
        Espresso.pressBack()
        // A dark background averages under 100; a light one must average over 200.
        assertTrue(backgroundBrightness() < 100)
        // Recreation shows that the theme comes back from storage and not only from memory.
        compose.activityRule.scenario.recreate()
        awaitHome()
        assertTrue(backgroundBrightness() < 100)
        openDrawer()
        compose.onNodeWithText("Dark").performClick()
        compose.onNodeWithText("Light").performClick()
        compose.waitUntil(5_000) { stored()[THEME] == 1 }
        Espresso.pressBack()
        assertTrue(backgroundBrightness() > 200)
    }

    @Test
    fun shareRowStartsAChooserWithTheShareText() {
        openDrawer()
        compose.onNodeWithText("Share this app").performClick()
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated from API 33 in favour of the typed overload.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Draletor"))
    }

    @Test
    fun backClosesAnOpenDrawer() {
        openDrawer()
        Espresso.pressBack()
        compose.waitForIdle()
        compose.onNodeWithText("Top picks").assertIsNotDisplayed()
        // Back is used up by closing the drawer, so the activity does not finish.
        assertTrue(!compose.activity.isFinishing)
    }
}
