/*
 * Pairs a text prompt with the Uri of the main image.
 */
package com.draletor.home.view_state

import android.net.Uri

data class UserInputs(
    val prompt: String,
    val mainImageUrl: Uri
)
