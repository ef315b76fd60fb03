/*
 * Opens an example from the drawer and drives its preview, the download, the interstitial ad and
 * the rating sheet. The rating sheet needs a second counted preview: askForRating first opens,
 * downloads from and leaves result 0, then downloadAskingForRating opens result 1, waits for
 * WATCH_PREVIEW_COUNTER to reach 2 and downloads. The chosen rating is checked through the ordinal
 * stored under RATING_BOTTOM_SHEET_RATE_ACTION, and the ad through the list that InterstitialAd
 * keeps of shown ads.
 */
package com.draletor

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.espresso.Espresso
import com.draletor.home.data.repository.local.ExamplesGenerator
import com.draletor.home.data.repository.local.RATING_BOTTOM_SHEET_RATE_ACTION
import com.draletor.home.data.repository.local.WATCH_PREVIEW_COUNTER
import com.draletor.rate_helper.RateHelper
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** An example from the drawer, its preview, the download and the rating sheet. */
class PreviewTest : AppTest() {
    /**
     * The tests find this example by its prompt and expect its image URLs.
     */
    private val example = ExamplesGenerator().examples.first()

    private fun openExample() {
        compose.onNodeWithText("More Examples", substring = true).performClick()
        compose.waitForIdle()
        // The drawer list is lazy, so the row is scrolled into composition before it can be
        // matched.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(example.prompt))
        // hasClickAction picks the drawer row and not other text that holds the same prompt.
        compose.onNode(hasText(example.prompt) and hasClickAction()).performClick()
        compose.waitForIdle()
    }

    private fun openResult(index: Int) {
        // index picks among the clickable Role.Image nodes in the order they appear in the
        // semantics tree.
        compose.onAllNodes(hasClickAction() and role(Role.Image))[index].performClick()
        compose.waitForIdle()
        // One second of test clock lets the timed work started by the click run before the caller
        // continues.
        compose.mainClock.advanceTimeBy(1000)
        compose.waitForIdle()
    }


    /** After the second preview is counted, its download asks for a rating. */
    private fun downloadAskingForRating() {
        openResult(1)
        compose.waitUntil(5_000) { stored()[WATCH_PREVIEW_COUNTER] == 2 }
        download()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Yes, love it!").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun askForRating() {
        // The first preview and download bring the count to 1 without a rating sheet; back returns
        // to the example.
        openExample(); openResult(0); download(); Espresso.pressBack(); compose.waitForIdle()
        downloadAskingForRating()
    }

    private fun assertRating(value: RateHelper.RateValue) = compose.waitUntil(5_000) {
        // The rating is stored as the enum's ordinal, so reordering RateValue changes what these
        // tests expect.
        stored()[RATING_BOTTOM_SHEET_RATE_ACTION] == value.ordinal
    }

    @Test
    fun exampleShowsFacePromptCopyBannerAndFourResults() {
        openExample()
        compose.onNodeWithText("Main face image").assertExists()
        // The copy button is the Role.Button that sits beside the prompt text.
        compose.onNode(hasAnySibling(hasText(example.prompt)) and role(Role.Button)).performClick()
        val clipboard = compose.activity.getSystemService(ClipboardManager::class.java)
        assertEquals(example.prompt, clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        // Walks the view tree depth first, because the AdView banner is a plain View hosted beside
        // the Compose content.
        fun hasBanner(view: View): Boolean = view is AdView ||
            (view is ViewGroup && (0 until view.childCount).any { hasBanner(view.getChildAt(it)) })
        assertTrue(hasBanner(compose.activity.window.decorView))
        compose.onAllNodes(hasClickAction() and role(Role.Image)).assertCountEquals(4)
    }

    @Test
    fun previewDownloadsAndLoveItRatesGood() {
        openExample()
        // The list keeps ads from earlier tests, so only the change in its size is compared.
        val shown = InterstitialAd.shown.size
        openResult(0)
        // Opening the first preview shows no interstitial.
        assertEquals(shown, InterstitialAd.shown.size)
        assertDownloadQueued(example.images[0])
        compose.onAllNodesWithText("Yes, love it!").assertCountEquals(0)
        Espresso.pressBack()
        compose.waitForIdle()
        downloadAskingForRating()
        assertEquals(shown + 1, InterstitialAd.shown.size) // once, though the rating sheet redraws the preview
        compose.onNodeWithText("Yes, love it!").performClick()
        assertRating(RateHelper.RateValue.GOOD)
    }

    @Test
    fun notReallyRatesBadAndOpensAnEmail() {
        askForRating()
        compose.onNodeWithText("No, not really").performClick()
        compose.waitForIdle()
        assertEquals(Intent.ACTION_SENDTO, shadowOf(compose.activity).nextStartedActivity.action)
        assertRating(RateHelper.RateValue.BAD)
    }

    @Test
    fun dismissingTheRatingSheetRatesDismiss() {
        askForRating()
        Espresso.pressBack()
        // Back dismisses the sheet without a choice, and that is stored as DISMISS.
        assertRating(RateHelper.RateValue.DISMISS)
    }

    @Test
    fun draggingThePreviewGoesBack() {
        openExample()
        openResult(0)
        compose.onAllNodesWithText("Main face image").assertCountEquals(0)
        // The preview image is the Role.Image that has a button beside it.
        compose.onNode(role(Role.Image) and hasAnySibling(role(Role.Button))).performTouchInput { swipeDown() }
        compose.waitForIdle()
        compose.mainClock.advanceTimeBy(2000)
        compose.waitForIdle()
        // The example screen, with its "Main face image" label, is back after the swipe.
        compose.onNodeWithText("Main face image").assertExists()
    }
}
