/*
 * Uploads an image Uri to Firebase Storage as JPEG and suspends until its download URL is fetched,
 * then returns that URL and caches it for getLastUploadedImage. The upload task chains into the
 * URL request; a failure listener clears the cache and resumes with the exception, and a
 * completion listener resumes with the URL.
 */
package com.draletor.network.firebase

import android.content.Context
import android.net.Uri

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.storageMetadata
import com.google.firebase.storage.ktx.storage

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

class FirebaseStorageImpl @Inject constructor(
    @ApplicationContext val context: Context
) : IFirebaseStorage {

    /**
     * Set to the download URL on success and cleared on failure.
     */
    var lastUriUploaded: String? = null
    override fun getLastUploadedImage(): String? {
        return lastUriUploaded
    }

    override suspend fun uploadImg(imageUri: Uri): String = suspendCancellableCoroutine { res ->
        val imagesRef = Firebase.storage.reference.child("images/" + imageUri.lastPathSegment)

        imagesRef.putFile(imageUri, storageMetadata {
            contentType = "image/jpeg"
        }).continueWithTask {
            // Rethrowing fails the chained task with the upload's exception, so the download URL
            // is never requested.
            if (!it.isSuccessful)
                it.exception?.let { exception ->
                    throw exception
                }
            imagesRef.downloadUrl
        }.addOnFailureListener { exception ->
            // Handle unsuccessful uploads, and a download URL that can't be had
            lastUriUploaded = null
            if (res.isActive)
                res.resumeWithException(exception)
        }.addOnCompleteListener {
            // Failed tasks are handled by the failure listener
            if (it.isSuccessful) {
                // Set the public url
                lastUriUploaded = it.result.toString()

                res.resume(it.result.toString())
            }
        }

    }
}
