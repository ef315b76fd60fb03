package com.draletor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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

    fun screenshot(name: String): File = File("target/$name.png").also { file ->
        file.outputStream().use { drawScreen().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
