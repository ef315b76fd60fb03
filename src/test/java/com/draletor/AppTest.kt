package com.draletor

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.draletor.app.MainActivity
import com.draletor.stub.BackendStub
import java.io.File
import java.nio.file.Files
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Starts the backend stand-in and points the app at it, then starts the app as Android does. */
class BackendRule : ExternalResource() {
    lateinit var backend: BackendStub

    override fun before() {
        backend = BackendStub.start()
        System.setProperty("draletor.baseUrl", backend.baseUrl)
        System.setProperty("draletor.storage.dir", Files.createTempDirectory("storage").toString())
    }

    override fun after() = backend.stop()
}

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
abstract class AppTest {
    @get:Rule(order = 0)
    val server = BackendRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** What the activity shows, drawn from its decor view. */
    fun drawScreen(): Bitmap {
        val view = compose.activity.window.decorView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    fun screenshot(name: String): File = File("target/$name.png").also { file ->
        file.outputStream().use { drawScreen().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
