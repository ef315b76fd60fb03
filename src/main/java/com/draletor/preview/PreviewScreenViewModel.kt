/*
 * Backs the preview screen: it logs analytics for showing the image and for downloads, counts
 * preview visits in local storage, exposes an interstitial ad as state, and decides when to offer
 * the rating bottom sheet. A download request starts the file download and then sets
 * showRatingBottomSheet from the stored visit counter and rating choice. Each rating action hides
 * the sheet and stores an answer, so the sheet is not offered again.
 */
package com.draletor.preview

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.draletor.advertise.IDraletorAdvertise
import com.draletor.download_helper.DownloadHelper
import com.draletor.home.data.repository.local.ExamplesGenerator
import com.draletor.home.data.repository.local.IHomeLocalDataSource
import com.draletor.rate_helper.RateHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PreviewScreenViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val examplesGenerator: ExamplesGenerator,
    private val downloadHelper: DownloadHelper,
    private val draletorAdvertise: IDraletorAdvertise,
    private val localDataSource: IHomeLocalDataSource,
    private val rateHelper: RateHelper
) : ViewModel() {

    /**
     * Navigation arguments read once at construction; when they are missing, an empty URL and
     * index 0 are used.
     */
    private val previewImageUrl =
        savedStateHandle.get<String>("imgUrl") ?: ""
    private val previewImageIndex =
        savedStateHandle.get<Int>("imgIndex") ?: 0
    private var firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    private val _uiState = MutableStateFlow(PreviewUiState())
    val uiState: StateFlow<PreviewUiState> = _uiState.asStateFlow()

    /**
     * Runs before adState below is initialised, because property initialisers and init blocks run
     * in declaration order.
     */
    init {
        firebaseAnalytics.logEvent("onshow_preview_screen", bundleOf(
            Pair("preview_image_url", previewImageUrl),
            Pair("preview_image_index", previewImageIndex),
        ))

        viewModelScope.launch {
            // Each creation of this ViewModel bumps the counter that onDownloadRequested later
            // compares against 1.
            localDataSource.updateWatchPreviewCounter()
        }
    }

    /**
     * Starts as null until the ad flow emits, and keeps the upstream alive for 5 seconds after the
     * last collector leaves, so a quick configuration change reuses the ad.
     */
    val adState: StateFlow<InterstitialAd?> = draletorAdvertise.getInterstitialAdFlow(previewImageUrl, previewImageIndex)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    fun onDownloadRequested(url: String, prompt: String) {
        firebaseAnalytics.logEvent("on_download", bundleOf(
            Pair("prompt", prompt),
            Pair("preview_image_url", previewImageUrl),
            Pair("preview_image_index", previewImageIndex),
        ))

        // The download starts at once, while the rating decision runs later in a coroutine.
        downloadHelper.downloadFile(url, prompt)

        viewModelScope.launch {
            _uiState.update {
                // Ask for a rating only after repeated previews and if the user never answered
                val watchedEnough = localDataSource.getWatchPreviewCounter() > 1
                // Any stored answer, including a dismissal, suppresses the sheet.
                val notRated = when (localDataSource.getUserRatingSelection()) {
                    null -> true
                    RateHelper.RateValue.GOOD,
                    RateHelper.RateValue.BAD,
                    RateHelper.RateValue.DISMISS -> false
                }
                it.copy(showRatingBottomSheet = watchedEnough && notRated)
            }
        }
    }

    fun onRatingBottomSheetDismissed() {
        viewModelScope.launch {
            // Storing DISMISS makes later downloads skip the sheet.
            localDataSource.setUserRatingSelection(RateHelper.RateValue.DISMISS)
        }
        _uiState.update { it.copy(showRatingBottomSheet = false) }
    }

    fun onBadRatingClicked(context: Context) {
        _uiState.update { it.copy(showRatingBottomSheet = false) }
        viewModelScope.launch {
            localDataSource.setUserRatingSelection(RateHelper.RateValue.BAD)
        }
        // After a bad rating, the user is sent to the support email instead of the store.
        rateHelper.customerSupportEmail(context = context)
    }

    fun onLoveItClicked(activity: Activity) {
        // GOOD is stored only if RateHelper invokes this callback, but the sheet is hidden right
        // away either way.
        rateHelper.rate(activity) {
            viewModelScope.launch {
                localDataSource.setUserRatingSelection(RateHelper.RateValue.GOOD)
            }
        }
        _uiState.update { it.copy(showRatingBottomSheet = false) }
    }
}
