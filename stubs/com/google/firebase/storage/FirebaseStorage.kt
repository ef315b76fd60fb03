// Stand-in for Firebase Storage (firebase-storage: FirebaseStorage, StorageReference, StorageMetadata,
// storageMetadata { }). putFile really copies the file's bytes into a local storage folder, named by
// the System property draletor.storage.dir (default <java.io.tmpdir>/draletor-storage), at the
// reference's path; downloadUrl gives that copy's file: URL, which loads those bytes.
package com.google.firebase.storage

import android.app.ActivityThread
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException

class FirebaseStorage internal constructor() {
    val reference: StorageReference get() = StorageReference("")
}

class StorageReference internal constructor(val path: String) {
    private val file: File
        get() = File(System.getProperty("draletor.storage.dir")
            ?: File(System.getProperty("java.io.tmpdir"), "draletor-storage").path, path)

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
        get() = if (file.isFile) Tasks.forResult(Uri.fromFile(file)) else Tasks.forException(FileNotFoundException(path))
}

class StorageMetadata internal constructor(val contentType: String?) {
    class Builder {
        var contentType: String? = null
        fun build() = StorageMetadata(contentType)
    }
}

fun storageMetadata(init: StorageMetadata.Builder.() -> Unit): StorageMetadata =
    StorageMetadata.Builder().apply(init).build()
