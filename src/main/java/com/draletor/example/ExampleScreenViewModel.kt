/*
 * Builds the example screen's state once, when the view model is created. It reads an "id" from
 * saved state, logs a show event, looks the example up and, if one is found, publishes a Shown
 * state with its images, prompt and a banner ad. With no id or no match, the state stays Loading
 * and only a console line is printed. Opening a preview is reported separately, by logging and
 * switching the ad strategy.
 */
package com.draletor.example

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.draletor.advertise.IDraletorAdvertise
import com.draletor.advertise.Strategy
import com.draletor.download_helper.DownloadHelper
import com.draletor.home.data.repository.local.ExamplesGenerator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ExampleScreenViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val examplesGenerator: ExamplesGenerator,
    private val downloadHelper: DownloadHelper,
    private val draletorAdvertise: IDraletorAdvertise,
) : ViewModel() {
    /**
     * Starts as Loading and is changed only in init; uiState exposes it read-only.
     */
    private val _uiState = MutableStateFlow<ExampleUiState>(ExampleUiState.Loading)
    val uiState: StateFlow<ExampleUiState> = _uiState.asStateFlow()
    private var firebaseAnalytics = Firebase.analytics

    init {
        // let also runs on null, so the branch inside handles a missing id by yielding null.
        val example = savedStateHandle.get<String>("id").let {
            if (it != null) {
                // Logged before the lookup, so the event fires even when no example matches the
                // id.
                firebaseAnalytics.logEvent("onshow_example_screen", bundleOf("id" to it))
                examplesGenerator.getExampleById(it)
            } else null
        }
        if (example != null) {
            _uiState.update {
                ExampleUiState.Shown(
                    example.mainFaceImage,
                    example.prompt,
                    example.images,
                    ad = draletorAdvertise.getBannerAd(),
                )
            }
        } else {
            println("BENS1  BADD")
        }
    }
    fun onNavigateToPreviewRequested(url: String, index: Int) {
        // Reads the id from saved state again, so the logged id is null if none was set.
        firebaseAnalytics.logEvent("navigate_to_preview", bundleOf("id" to savedStateHandle.get<String>("id"), "url" to url, "index" to index))
        // Only switches the ad strategy; the navigation itself happens elsewhere.
        draletorAdvertise.updateStrategy(Strategy.ExampleScreen)
    }
}
