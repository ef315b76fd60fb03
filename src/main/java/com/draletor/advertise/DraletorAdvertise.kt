/*
 * Supplies banner settings and interstitial ads, and picks the ad unit IDs by whether the app is
 * debuggable. loadInterstitialAd fills a deque with up to MAX_ADS loaded interstitials and resets
 * the set of watched image URLs. updateStrategy sets the strategy that getAdLogic reads. Each
 * collection of getInterstitialAdFlow runs getAdLogic once. If the strategy allows an ad, the URL
 * is marked watched and either a cached ad or a freshly loaded one is emitted, or null if the load
 * fails.
 */
package com.draletor.advertise

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Singleton
class DraletorAdvertise @Inject constructor(
    @ApplicationContext private val context: Context,
) : IDraletorAdvertise {
    val bannerId = "YOUR_ADMOB_BANNER_UNIT_ID"
    val interstitialId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"
    /**
     * True when the FLAG_DEBUGGABLE bit is set in the application flags.
     */
    private val debug = (0 != (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
    // Debuggable builds use Google's test ad units
    val bannerUnitId = if(debug) "ca-app-pub-3940256099942544/9214589741" else {
        bannerId
    }
    val interstitialUnitId = if(debug) "ca-app-pub-3940256099942544/1033173712" else {
        interstitialId
    }

    override fun getBannerAd() = DraletorAdMobBanner(
        unitId = bannerUnitId,
        adRequest = AdRequest.Builder().build()
    )

    /**
     * Emits at most one value, and nothing when the strategy skips the ad. awaitClose keeps the
     * flow open until the collector cancels, so it never completes on its own.
     */
    override fun getInterstitialAdFlow(previewImageUrl: String, previewImageIndex:Int): Flow<InterstitialAd?> = callbackFlow {
        getAdLogic(previewImageUrl,previewImageIndex,this)
        awaitClose()
    }

    override fun updateStrategy(strategy: Strategy) {
        println("BENS1 update strategy = $strategy")
        // Takes effect at the next flow collection; while it is null, no interstitial is ever
        // emitted.
        currentStrategy = strategy
    }

    var currentStrategy: Strategy? = null
    /**
     * Filled by the callbacks in loadInterstitialAd and drained from its end by getAdLogic.
     */
    private val interstitialAdArrayDeque = ArrayDeque<InterstitialAd>(MAX_ADS)

    var globalCounter = 0
    /**
     * Image URLs that have already triggered an ad since the last loadInterstitialAd call.
     */
    private val watchedSet = mutableSetOf<String>()

    override fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        // For example, with 1 cached ad this requests 3 - 1 = 2 more. If more than MAX_ADS are
        // cached, the deque is emptied and MAX_ADS are requested.
        val missingAds = MAX_ADS - interstitialAdArrayDeque.size
        val toRequest = if(missingAds >= 0) missingAds else {
            interstitialAdArrayDeque.clear()
            MAX_ADS
        }
        // Clearing this lets every URL trigger an ad again.
        watchedSet.clear()
        repeat(toRequest){
            InterstitialAd.load(context,
                interstitialUnitId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    // Failures are only logged, so the deque stays short until the next call.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        println("BENS1 onAdFailedToLoad adError =$adError")
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        println("BENS1 onAdLoaded interstitialAd=$interstitialAd")
                        interstitialAdArrayDeque.add(interstitialAd)
                    }
                }
            )
        }
    }


    private fun getAdLogic(
        previewImageUrl: String,
        previewImageIndex:Int,
        flowCollector: ProducerScope<InterstitialAd?>
    ){
        when(currentStrategy) {
            Strategy.ExampleScreen -> {
                // The counter rises before any check, so a watched URL still advances it. Only
                // even counts pass: the first request is skipped, the second can show an ad, and
                // the third is skipped.
                globalCounter++

                if(globalCounter == 0) return

                if(watchedSet.contains(previewImageUrl)) return

                if(globalCounter % 2 != 0) return
            }
            is Strategy.HomeNotPaid -> {
                // Index 0 never gets an ad; any other URL gets one at most once per watched-set
                // reset.
                if(previewImageIndex == 0) return
                if(watchedSet.contains(previewImageUrl)) return
            }
            Strategy.HomePaid,
            null -> {
                return
            }
        }

        // The URL is marked before delivery, so a load that fails still counts as watched.
        watchedSet.add(previewImageUrl)
        val adRequest = AdRequest.Builder().build()

        // Takes the most recently added cached ad.
        val savedAd = interstitialAdArrayDeque.removeLastOrNull()
        if(null != savedAd){
            flowCollector.trySend(savedAd)
        } else {
            InterstitialAd.load(
                context,
                interstitialUnitId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Null tells the collector no ad is coming; there is no retry.
                        flowCollector.trySend(null)
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        flowCollector.trySend(interstitialAd)
                    }
                }
            )
        }
    }

    companion object {
        const val MAX_ADS = 3
    }
}
