package com.draletor.download_helper

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DownloadHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun downloadFile(url: String, prompt: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType("image/webp")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setTitle(prompt)
            .addRequestHeader("Authorization", "Bearer <token>")
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/draletor/${fileNameFrom(prompt)}.webp")
        // enqueue only queues the request; the system service does the download and the returned
        // id identifies it.
        val downloadId = context.getSystemService(DownloadManager::class.java)!!.enqueue(request)
        println("BENS1 DownloadHelper, downloadId = $downloadId")
    }

    /**
     * Both slash kinds become underscores, so a prompt such as "a/b" is saved as "a_b.webp" in the
     * draletor folder rather than in a subfolder.
     */
    private fun fileNameFrom(prompt: String): String =
        prompt.replace('/', '_').replace('\\', '_')
}
