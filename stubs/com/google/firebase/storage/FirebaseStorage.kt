// Stand-in for Firebase Storage (firebase-storage: FirebaseStorage, StorageReference, StorageMetadata,
// storageMetadata { }). putFile really copies the file's bytes into a local storage folder, named by
// the System property draletor.storage.dir (default <java.io.tmpdir>/draletor-storage), at the
// reference's path; downloadUrl gives an http://127.0.0.1:<port>/<path> URL for that copy, served
// from that folder by a small HTTP server on this machine (a free local port, started on first use).
package com.google.firebase.storage

import android.app.ActivityThread
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.FileNotFoundException
import java.net.InetAddress
import java.net.InetSocketAddress

private fun storageDir() = File(System.getProperty("draletor.storage.dir")
    ?: File(System.getProperty("java.io.tmpdir"), "draletor-storage").path)

/** Serves each stored copy's bytes at its path, and 404 where there is none. */
private val server: HttpServer by lazy {
    HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val file = File(storageDir(), exchange.requestURI.path)
            if (file.isFile) {
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        start()
    }
}

class FirebaseStorage internal constructor() {
    val reference: StorageReference get() = StorageReference("")
}

class StorageReference internal constructor(val path: String) {
    private val file: File get() = File(storageDir(), path)

    fun child(pathString: String) = StorageReference(if (path.isEmpty()) pathString else "$path/$pathString")

    fun putFile(uri: Uri, metadata: StorageMetadata): Task<StorageMetadata> = try {
        file.parentFile?.mkdirs()
        // Firebase reads the Uri through the application's ContentResolver.
        ActivityThread.currentApplication().contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        Tasks.forResult(metadata)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    val downloadUrl: Task<Uri>
        get() = if (file.isFile) {
            Tasks.forResult(Uri.Builder().scheme("http").encodedAuthority("127.0.0.1:${server.address.port}").path(path).build())
        } else {
            Tasks.forException(FileNotFoundException(path))
        }
}

class StorageMetadata internal constructor(val contentType: String?) {
    class Builder {
        var contentType: String? = null
        fun build() = StorageMetadata(contentType)
    }
}

fun storageMetadata(init: StorageMetadata.Builder.() -> Unit): StorageMetadata =
    StorageMetadata.Builder().apply(init).build()
