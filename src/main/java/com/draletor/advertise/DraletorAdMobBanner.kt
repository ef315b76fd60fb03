/*
 * Bundles what a banner ad needs: an ad unit ID, a size that defaults to the standard banner, and
 * the ad request.
 */
package com.draletor.advertise

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

data class DraletorAdMobBanner(
    val unitId: String,
    val size: AdSize = AdSize.BANNER,
    val adRequest: AdRequest
)
