/*
 * Exercises the home screen under Robolectric by filling the prompt, picking a generated PNG
 * through the content picker and pressing generate. Outcomes are read from three places: the
 * analytics events recorded in FirebaseAnalytics.events, the EXAMPLE_COUNTER and GRANTER values
 * read back through stored(), and pixels of the drawn window. The composer's buttons carry no
 * label, so helpers tell them apart by where they sit on screen. Every test but the lobby one
 * starts with awaitHome, which has to run first: it waits for the first-start grant, and only then
 * sets the use count and clears the events that each test checks.
 */
package com.draletor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import com.draletor.home.data.repository.local.EXAMPLE_COUNTER
import com.draletor.home.data.repository.local.GRANTER
import com.draletor.home.data.repository.local.PromptGenerator
import com.draletor.home.data.repository.local.dataStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The lobby, generate and the random prompt. */
class HomeTest : AppTest() {
    /**
     * Matched as exact text, so a change to the app's wording breaks every test that looks for
     * this message.
     */
    private val required = "This field is required"
    /**
     * The tests expect this same sheet text both for an image with no face and for a request that
     * fails.
     */
    private val faceSheet = "We couldn't detect a face in this image"

    /**
     * Querying all nodes returns an empty list on no match instead of failing as assertExists
     * would, so this can serve as a waitUntil condition.
     */
    private fun exists(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()


    /** Home shown and the first start's free uses granted; then [uses] are left. */
    private fun awaitHome(uses: Int = 3) {
        compose.waitUntil(10_000) { exists(hasText("More Examples", substring = true)) }
        // Waiting for GRANTER before the edit below makes the seeded count land after the
        // first-start grant, so the grant cannot later replace it.
        compose.waitUntil(5_000) { stored()[GRANTER] == true }
        runBlocking { compose.activity.dataStore.edit { it[EXAMPLE_COUNTER] = uses } }
        // Drops the events logged during start-up, so each test's event checks see only what that
        // test caused.
        FirebaseAnalytics.events.clear()
    }

    /**
     * The !! makes the test fail when an event with this name was logged without parameters.
     */
    private fun events(name: String) = FirebaseAnalytics.events.filter { it.first == name }.map { it.second!! }

    /** The composer's unlabelled buttons beside the prompt field: the bulb at the left, generate at the right. */
    private fun composerButton(right: Boolean): SemanticsNodeInteraction {
        // An empty content description plus a shared parent with the text field narrows the match
        // to the composer's own buttons.
        val all = compose.onAllNodes(hasContentDescription("") and hasClickAction() and hasAnySibling(hasSetTextAction()))
        val nodes = all.fetchSemanticsNodes().withIndex()
        // withIndex keeps each node's place in the fetched list, so the chosen one can be clicked
        // through the same collection. For example, with left edges of 16 and 300, right = false
        // picks the node at 16; right = true picks the node with the largest right edge.
        return all[(if (right) nodes.maxBy { it.value.boundsInRoot.right } else nodes.minBy { it.value.boundsInRoot.left }).index]
    }

    /**
     * Waiting for idle after the click lets the field errors or the request start compose before
     * the caller checks them.
     */
    private fun generate() = composerButton(right = true).performClick().also { compose.waitForIdle() }

    private fun prompt() = compose.onNode(hasSetTextAction())

    /**
     * Reads the field's text from its EditableText semantics; an empty field gives "", which
     * bulbTypesARandomPrompt checks before pressing the bulb.
     */
    private fun promptText() = prompt().fetchSemanticsNode().config[SemanticsProperties.EditableText].text

    /** Writes a 200x200 PNG on a grey ground (a face box, when [face], of a white top over a black bottom) and picks it. */
    private fun pickImage(face: Boolean): File {
        // Separate names keep a face image and a flat image in the same cache folder from
        // overwriting each other.
        val file = File(compose.activity.cacheDir, if (face) "face.png" else "flat.png")
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.GRAY)
            if (face) {
                drawRect(50f, 40f, 150f, 100f, Paint().apply { color = Color.WHITE })
                drawRect(50f, 100f, 150f, 160f, Paint().apply { color = Color.BLACK })
            }
        }
        // PNG is lossless, so the bytes served back from the result URLs can be compared with this
        // file.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        compose.onNodeWithText("Upload face image").performClick()
        val activity = shadowOf(compose.activity)
        // nextStartedActivityForResult takes the picker request off Robolectric's queue; the
        // assert fails if the card started anything other than a GET_CONTENT request.
        val picker = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // Answers the picker as if the user had chosen this file, handing back a file: URI.
        activity.receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The card's label going away marks the picked image as shown.
        compose.waitUntil(5_000) { !exists(hasText("Upload face image")) }
        return file
    }

    /** What the window shows, drawn as the device's renderer does (the blur needs it: drawScreen's software canvas can't). */
    private fun capture(): Bitmap {
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The empty callback ignores the copy status; idling the main looper next lets the queued
        // copy fill bitmap before it is returned.
        PixelCopy.request(compose.activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        return bitmap
    }

    /** The largest brightness step between neighbouring pixels inside [area] (its rounded edge left out). */
    private fun sharpness(screen: Bitmap, area: Rect): Int {
        // Plain mean of the three channels, from 0 to 255.
        fun lum(x: Int, y: Int) = screen.getPixel(x, y).let { (Color.red(it) + Color.green(it) + Color.blue(it)) / 3 }
        var step = 0
        // 12 pixels are skipped on each side. For a 100x100 area at the origin, x and y run from
        // 12 to 87, so the x + 1 and y + 1 neighbours reach 88 and stay inside the area.
        for (y in area.top.toInt() + 12 until area.bottom.toInt() - 12) for (x in area.left.toInt() + 12 until area.right.toInt() - 12) {
            // Blur spreads an edge over many pixels, so every step stays small. A sharp boundary
            // in the picked image can step by most of its contrast, which is up to 255 between
            // white and black.
            step = maxOf(step, abs(lum(x + 1, y) - lum(x, y)), abs(lum(x, y + 1) - lum(x, y)))
        }
        return step
    }

    /** The upload card's dashed border drawn in the error red. */
    private fun imageFieldInError(): Boolean {
        compose.waitForIdle()
        val card = compose.onNode(hasText("Upload face image")).fetchSemanticsNode().boundsInWindow
        val screen = drawScreen()
        var red = 0
        // The scan starts one pixel before the bounds and ends on the bottom and right edges
        // inclusive, so border strokes lying on the bounds are counted.
        for (y in card.top.toInt() - 1..card.bottom.toInt()) for (x in card.left.toInt() - 1..card.right.toInt()) {
            val p = screen.getPixel(x, y)
            // A pixel counts as red when red exceeds both green and blue by more than 40: (200,
            // 60, 60) counts, while any grey such as (128, 128, 128) does not.
            if (Color.red(p) - Color.green(p) > 40 && Color.red(p) - Color.blue(p) > 40) red++
        }
        // More than 50 such pixels, not just one, are needed before the border counts as shown in
        // red.
        return red > 50
    }

    /** The returned images: clickable cells of the grid beside the composer (its placeholders are not clickable). */
    private fun results() = compose.onAllNodes(hasClickAction() and hasAnyAncestor(
        hasAnySibling(hasSetTextAction()) and SemanticsMatcher.keyIsDefined(SemanticsProperties.CollectionInfo)
    ))

    /** The generate button counting down the seconds. */
    private val countdown = SemanticsMatcher("countdown") { node ->
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text.toIntOrNull() in 1..20 } == true
    }

    /** A lobby card's prompt typed out in full (the drawer's rows, which may hold the same text, are clickable). */
    private fun lobbyCard(prompt: String) = hasText(prompt) and !hasClickAction()

    @Test
    fun lobbyTypesItsPromptsAndMoreExamplesOpensTheDrawer() {
        compose.waitUntil(10_000) { exists(hasText("More Examples", substring = true)) }
        // Each card matches only once its whole prompt is typed, because hasText without substring
        // compares the complete text.
        val (first, second) = PromptGenerator.getLobbyItems().map { lobbyCard(it.second) }
        // 1 s, then 75 ms a letter; held 2.3 s, erased, 3 s more, then the pager turns to the next
        compose.mainClock.advanceTimeBy(5_000)
        // From the 1 s delay, the 5 s jump leaves 4000 ms, or room for 53 letters at 75 ms each;
        // the wait then lets composition catch up with the jump.
        compose.waitUntil(10_000) { exists(first) }
        compose.mainClock.advanceTimeBy(8_000)
        compose.waitUntil(10_000) { exists(second) }
        compose.onNodeWithText("More Examples", substring = true).performClick()
        compose.waitForIdle()
        // The drawer's "Top picks" heading being displayed is taken as proof that the drawer
        // opened.
        compose.onNodeWithText("Top picks").assertIsDisplayed()
    }

    @Test
    fun bulbTypesARandomPrompt() {
        awaitHome()
        assertEquals("", promptText())
        // right = false selects the leftmost of the composer's unlabelled buttons.
        composerButton(right = false).performClick()
        compose.waitUntil(5_000) { promptText().isNotEmpty() }
        // The whole field must equal one listed prompt, not just begin like one.
        assertTrue(promptText() in PromptGenerator().prompts)
    }

    @Test
    fun generateWithoutPromptOrImageShowsThatFieldsErrorAndSendsNothing() {
        awaitHome()
        // Checked before any press, so the later true results show that generate caused the red
        // border.
        assertFalse(imageFieldInError())
        generate()
        compose.onNodeWithText(required).assertIsDisplayed()
        assertTrue(imageFieldInError())
        prompt().performTextInput("a portrait")
        generate()
        // Typing a prompt clears that field's error while the image error stays.
        assertFalse(exists(hasText(required)))
        assertTrue(imageFieldInError())
        pickImage(face = true)
        // With an image picked, clearing the prompt leaves the prompt error as the only thing
        // blocking the send.
        prompt().performTextReplacement("")
        generate()
        compose.onNodeWithText(required).assertIsDisplayed()
        // awaitHome cleared the list, so any event at all, such as generate_image or a payment
        // sheet, would appear here.
        assertTrue(FirebaseAnalytics.events.isEmpty())
        // The three seeded uses are untouched when nothing is sent.
        assertEquals(3, stored()[EXAMPLE_COUNTER])
    }

    @Test
    fun faceAndPromptSendOneRequestShowCountdownThenBlurredGridAndSpendAUse() {
        awaitHome()
        val face = pickImage(face = true)
        prompt().performTextInput("a portrait")
        // The stand-in serves on one thread: a request whose head is held back keeps it busy, so the
        // countdown shows before the answer comes.
        val hold = Socket(InetAddress.getLoopbackAddress(), server.backend.port)
        // Only the request line is sent, without headers or the blank line that ends them, so the
        // server keeps waiting on this connection.
        hold.getOutputStream().apply { write("POST /draletor/generate HTTP/1.1\r\n".toByteArray()); flush() }
        generate()
        // The countdown matcher looks for a number from 1 to 20 in a node's text.
        compose.waitUntil(10_000) { exists(countdown) }
        // Closing the socket frees the server to take the app's own request.
        hold.close()
        compose.waitUntil(10_000) { results().fetchSemanticsNodes().size == 4 }
        // One entry means exactly one request. The logged prompt is the typed text with " ,Man"
        // appended.
        assertEquals(listOf("a portrait ,Man"), events("generate_image").map { it.getString("prompt") })
        val urls = events("generate_image_success").single().getStringArrayList("images_output")!!
        assertEquals(4, urls.size)
        // Each URL must be served by the loopback server and return the picked file byte for byte.
        urls.forEach { assertTrue(it.startsWith("http://127.0.0.1:") && URL(it).readBytes().contentEquals(face.readBytes())) }
        // One of the three seeded uses is spent: 3 - 1 = 2.
        compose.waitUntil(5_000) { stored()[EXAMPLE_COUNTER] == 2 }
        // unpaid: the first result sharp, the rest blurred
        fun sharp() = capture().let { screen -> results().fetchSemanticsNodes().map { sharpness(screen, it.boundsInWindow) > 100 } }
        // Images load after the grid appears, so the test waits for the first cell to turn sharp
        // before comparing the whole list.
        compose.waitUntil(5_000) { sharp().first() }
        assertEquals(listOf(true, false, false, false), sharp())
        // a result opens its preview, whose download queues that result's URL
        results()[2].performClick()
        compose.waitForIdle()
        assertDownloadQueued(urls[2])
    }

    @Test
    fun flatImageOpensTheFaceSheetAndSendsNothing() {
        awaitHome()
        pickImage(face = false)
        prompt().performTextInput("a portrait")
        generate()
        compose.waitUntil(10_000) { exists(hasText(faceSheet)) }
        // A face check that fails stops the app before it logs generate_image.
        assertTrue(events("generate_image").isEmpty())
        // No use is spent when nothing is sent.
        assertEquals(3, stored()[EXAMPLE_COUNTER])
    }

    @Test
    fun failedRequestShowsTheErrorSheetWhichClosesWhenDismissed() {
        awaitHome()
        // With the backend stopped, the face check still passes and the request that follows
        // fails.
        server.backend.stop()
        pickImage(face = true)
        prompt().performTextInput("a portrait")
        generate()
        compose.waitUntil(10_000) { exists(hasText(faceSheet)) }
        // The request is attempted once even though it fails.
        assertEquals(1, events("generate_image").size) // a face was found and the request tried
        compose.onNodeWithText("Got It").performClick()
        compose.waitUntil(5_000) { !exists(hasText(faceSheet)) }
        // Two more seconds of test clock confirm that the sheet does not reopen on its own.
        compose.mainClock.advanceTimeBy(2_000)
        assertFalse(exists(hasText(faceSheet)))
        // A failed request costs no use.
        assertEquals(3, stored()[EXAMPLE_COUNTER])
    }

    @Test
    fun failedUploadIsRetriedWithTheSameImage() {
        awaitHome()
        // Saved so the property can be restored for the second attempt.
        val storage = System.getProperty("draletor.storage.dir")
        val face = pickImage(face = true)
        // no folder can be made inside a plain file: the upload fails
        System.setProperty("draletor.storage.dir", File(face, "storage").path)
        prompt().performTextInput("a portrait")
        generate()
        compose.waitUntil(10_000) { exists(hasText(faceSheet)) }
        compose.onNodeWithText("Got It").performClick()
        compose.waitUntil(5_000) { !exists(hasText(faceSheet)) }
        // Restoring the folder lets the next upload succeed.
        System.setProperty("draletor.storage.dir", storage)
        // No image is picked again, so the byte comparison below shows that the retry sent the
        // image picked before the failure.
        generate()
        compose.waitUntil(10_000) { results().fetchSemanticsNodes().size == 4 }
        val urls = events("generate_image_success").single().getStringArrayList("images_output")!!
        assertTrue(URL(urls[0]).readBytes().contentEquals(face.readBytes()))
    }

    @Test
    fun flaggedAnswerOpensTheNsfwSheetWhichGotItCloses() {
        awaitHome()
        server.backend.stop()
        // the backend on the same port, answering that it filtered every image
        val flagging = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), server.backend.port), 0)
        flagging.createContext("/draletor/generate") { exchange ->
            val answer = """{"images":[],"flagged":true}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        // The handler answers every request, of any method, with the same flagged body.
        flagging.start()
        try {
            pickImage(face = true)
            prompt().performTextInput("a portrait")
            generate()
            compose.waitUntil(10_000) { exists(hasText("All images were filtered")) }
            compose.onNodeWithText("Got It").performClick()
            compose.waitUntil(5_000) { !exists(hasText("All images were filtered")) }
        } finally {
            // Stopping in finally frees the port even when a wait above times out.
            flagging.stop(0)
        }
    }

    @Test
    fun noUseLeftOpensThePlansSheetInsteadOfSending() {
        // Zero uses left makes generate ask for payment instead of sending.
        awaitHome(uses = 0)
        pickImage(face = true)
        prompt().performTextInput("a portrait")
        generate()
        // billing answers unpaid: once asked, the sheet holds no plans (only its drag handle)
        compose.waitUntil(5_000) { exists(hasContentDescription("Drag handle")) }
        compose.waitUntil(5_000) { !exists(hasText("Unlock Your Creativity")) }
        // The payment sheet is logged once, and no generation event follows it.
        assertEquals(1, events("show_payment_bottomsheet").size)
        assertTrue(events("generate_image").isEmpty())
    }
}
