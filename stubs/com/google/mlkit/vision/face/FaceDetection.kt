// Stand-in for ML Kit face detection (com.google.mlkit:face-detection: FaceDetection, FaceDetector,
// FaceDetectorOptions, Face). process reports one Face whose boundingBox bounds the pixels that differ
// from the image's top-left pixel colour, and no face for an image of one flat colour.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class Face internal constructor(val boundingBox: Rect)

class FaceDetectorOptions private constructor() {
    class Builder {
        fun build() = FaceDetectorOptions()
    }
}

class FaceDetector internal constructor() {
    fun process(image: InputImage): Task<List<Face>> {
        val bitmap = image.bitmapInternal ?: return Tasks.forResult(emptyList())
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        var left = w
        var top = h
        var right = 0
        var bottom = 0
        for (y in 0 until h) for (x in 0 until w) if (pixels[y * w + x] != pixels[0]) {
            left = minOf(left, x); top = minOf(top, y); right = maxOf(right, x + 1); bottom = maxOf(bottom, y + 1)
        }
        return Tasks.forResult(if (right == 0) emptyList() else listOf(Face(Rect(left, top, right, bottom))))
    }

    fun close() {}
}

object FaceDetection {
    @JvmStatic fun getClient(options: FaceDetectorOptions) = FaceDetector()
}
