/*
 * Describes the example screen as Loading, or Shown with image URLs, the prompt and an optional
 * banner ad that defaults to null.
 */
package com.draletor.example

import com.draletor.advertise.DraletorAdMobBanner

sealed interface ExampleUiState {
    data object Loading : ExampleUiState
    data class Shown(
        val mainImageUrl: String,
        val prompt: String,
        val images: List<String>,
        val ad: DraletorAdMobBanner? = null
    ) : ExampleUiState
}
