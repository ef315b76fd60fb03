// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common): fromFilePath decodes the image
// that the Uri names into the Bitmap the face detection stand-in reads.
package com.google.mlkit.vision.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

class InputImage private constructor(val bitmapInternal: Bitmap?) {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, imageUri: Uri) = InputImage(
            context.contentResolver.openInputStream(imageUri)?.use(BitmapFactory::decodeStream)
                ?: throw IOException("Cannot decode image $imageUri")
        )
    }
}
