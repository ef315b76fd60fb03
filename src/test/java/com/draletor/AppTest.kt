package com.draletor

import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.draletor.app.MainActivity
import com.draletor.home.data.repository.local.dataStore
import com.draletor.stub.BackendStub
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDownloadManager

/** The app's one DataStore outlives a test in Robolectric's sandbox: each test starts and ends with it empty. */
class FreshStore : ExternalResource() {
    private fun clear() {
        runBlocking { ApplicationProvider.getApplicationContext<Context>().dataStore.edit { it.clear() } }
    }
    override fun before() = clear()
    override fun after() = clear()
}

/** Starts the backend stand-in and points the app at it. */
class BackendRule : ExternalResource() {
    lateinit var backend: BackendStub

    override fun before() {
        backend = BackendStub.start()
        System.setProperty("draletor.baseUrl", backend.baseUrl)
        System.setProperty("draletor.storage.dir", Files.createTempDirectory("storage").toString())
    }

    override fun after() = backend.stop()
}

/** The app started as Android starts it: DraletorApplication, then MainActivity. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
abstract class AppTest {
    @get:Rule(order = -1)
    val store = FreshStore()

    @get:Rule(order = 0)
    val server = BackendRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** The app's stored settings. */
    fun stored() = runBlocking { compose.activity.dataStore.data.first() }

    /** What the activity shows, drawn from its decor view. */
    fun drawScreen(): Bitmap {
        val view = compose.activity.window.decorView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    fun role(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    /** Taps the preview's download button: the request it queues. */
    fun download(): ShadowDownloadManager.ShadowRequest {
        compose.onNode(hasClickAction() and role(Role.Button)).performClick()
        compose.waitForIdle()
        val manager = shadowOf(compose.activity.getSystemService(DownloadManager::class.java))
        return shadowOf(manager.getRequest((manager.requestCount - 1).toLong()))
    }

    /** Downloads the previewed image: a request for [url], saved as Downloads/draletor/<name>.webp. */
    fun assertDownloadQueued(url: String) {
        val request = download()
        assertEquals(url, request.uri.toString())
        assertTrue(request.destination.toString().matches(Regex(".*/Download/+draletor/[-0-9a-f]+\\.webp")))
    }

    fun screenshot(name: String): File = File("target/$name.png").also { file ->
        file.outputStream().use { drawScreen().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
