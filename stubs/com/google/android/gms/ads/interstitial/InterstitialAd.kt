// Stand-in for AdMob interstitials (play-services-ads: InterstitialAd, InterstitialAdLoadCallback):
// load hands a new ad to onAdLoaded on the main thread without a network; show records the ad in
// InterstitialAd.shown (one entry per show call).
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import java.util.Collections

class InterstitialAd private constructor(val adUnitId: String) {
    fun show(activity: Activity) {
        shown.add(this)
    }

    companion object {
        @JvmField val shown: MutableList<InterstitialAd> = Collections.synchronizedList(mutableListOf())

        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd(adUnitId)) }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
