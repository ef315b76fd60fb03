/*
 * Labels the first face found in an image with a gender. A face detector finds faces, and the
 * first bounding box is cropped, scaled to 128x128 and normalized. The ModelLiteGenderQ model then
 * scores the crop. The suspend function resumes with a label string, or with the detector's
 * exception on failure.
 */
package com.draletor.tensor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.draletor.app.ml.ModelLiteGenderQ
import kotlinx.coroutines.suspendCancellableCoroutine
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs

/**
 * Throws if the box reaches past the bitmap edges, which the caller catches.
 */
private fun cropToBBox(image: Bitmap, bbox: Rect): Bitmap {
    return Bitmap.createBitmap(
        image,
        bbox.left,
        bbox.top,
        bbox.width(),
        bbox.height()
    )
}

class DraletorTensorHelper {

    suspend fun runFaceContourDetection(context: Context, selectedImage: Uri) =
        suspendCancellableCoroutine<String> { cont ->
            val image = InputImage.fromFilePath(context, selectedImage)
            val options = FaceDetectorOptions.Builder()
                .build()
            val detector = FaceDetection.getClient(options)
            // Success and failure each resume the coroutine once, and the trailing complete
            // listener closes the detector after either.
            detector.process(image).addOnSuccessListener { faces ->
                if (faces.isEmpty()) {
                    cont.resume("")
                    return@addOnSuccessListener
                }
                val bitmap: Bitmap
                try {
                    val bbox = faces.first().boundingBox
                    // A null internal bitmap or an out-of-range box throws here, and the coroutine
                    // then resumes with the empty result instead of failing.
                    bitmap = cropToBBox(image.bitmapInternal!!, bbox)
                } catch (ex: Exception) {
                    cont.resume("")
                    return@addOnSuccessListener
                }

                // A NormalizeOp with mean 0 and stddev 255 maps each channel from 0..255 to 0..1.
                val imageProcessor =
                    ImageProcessor.Builder()
                        .add(ResizeOp(128, 128, ResizeOp.ResizeMethod.BILINEAR))
                        .add(NormalizeOp(0.0f, 255.0f))
                        .build()

                // A new model instance is created on each call and closed on both return paths
                // below.
                val model = ModelLiteGenderQ.newInstance(context)


                val resizedBitmap = Bitmap.createScaledBitmap(bitmap, 128, 128, true)

                var tensorImage = TensorImage.fromBitmap(resizedBitmap)
                tensorImage = imageProcessor.process(tensorImage)

                // Runs model inference and gets result.
                val outputs = model.process(tensorImage.tensorBuffer)
                val outputFeature0 = outputs.outputFeature0AsTensorBuffer

                // Scores closer than 0.9 resume with a comma. For example, 0.6 and 0.4 differ by
                // 0.2 and give a comma, while 0.97 and 0.03 differ by 0.94 and reach the
                // comparison, which returns Man.
                if (abs(outputFeature0.floatArray[0] - outputFeature0.floatArray[1]) < 0.9) {
                    cont.resume(",")
                    model.close()
                    return@addOnSuccessListener
                }

                if (outputFeature0.floatArray[0] > outputFeature0.floatArray[1]) {
                    cont.resume("Man")
                } else {
                    cont.resume("Woman")
                }


                // Releases model resources if no longer used.
                model.close()
            }
                .addOnFailureListener {
                    cont.resumeWithException(it)
                    it.printStackTrace()
                }
                .addOnCompleteListener { detector.close() }


        }


}
