package com.draletor.advertise

import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.flow.Flow

/**
 * Contract for the advertising service: banner settings, an interstitial flow gated by strategy,
 * strategy selection and preloading of interstitials.
 */
interface IDraletorAdvertise {
    fun getBannerAd(): DraletorAdMobBanner
    fun getInterstitialAdFlow(previewImageUrl: String,previewImageIndex: Int): Flow<InterstitialAd?>

    fun updateStrategy(strategy: Strategy)
    fun loadInterstitialAd()
}
