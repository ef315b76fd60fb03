/*
 * Opens the Google Play in-app review flow and a support mail composer. rate requests review info
 * and launches the review flow with it only after that request succeeds.
 */
package com.draletor.rate_helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject

class RateHelper @Inject constructor() {
    enum class RateValue {
        GOOD,
        BAD,
        DISMISS
    }

    fun rate(
        activity: Activity,
        onReviewCompleted: () -> Unit
    ) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val flow = reviewManager.requestReviewFlow()
        // If the request fails, nothing is launched and onReviewCompleted is never called.
        flow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                // The callback runs whether the launch succeeds or fails, and its result is
                // ignored.
                flow.addOnCompleteListener { _ ->
                    onReviewCompleted()
                }
            }

        }
    }

    fun customerSupportEmail(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:") // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))

            // With no app to handle the mailto intent this throws, and the catch below swallows
            // it.
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
