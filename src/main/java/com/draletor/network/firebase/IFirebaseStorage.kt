package com.draletor.network.firebase

import android.net.Uri

/**
 * Implementations upload from a local Uri and expose the last resulting URL.
 */
interface IFirebaseStorage {
    /*** Upload image to firebase. Return the link of the uploaded image*/
    suspend fun uploadImg(imageUri: Uri): String

    /*** get last uploaded image */
    fun getLastUploadedImage(): String?
}
