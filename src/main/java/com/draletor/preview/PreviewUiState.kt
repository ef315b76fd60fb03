/*
 * Holds UI flags for the preview screen, currently only whether to show the rating sheet.
 */
package com.draletor.preview

data class PreviewUiState(
    val showRatingBottomSheet: Boolean = false
)
