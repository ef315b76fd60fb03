/*
 * Groups a usage count, a payment-sheet flag and nullable Billing product parameters.
 */
package com.draletor.home.view_state

import com.android.billingclient.api.BillingFlowParams

data class UsageState(
    val usage: Int,
    val showPaymentBottomSheet: Boolean,
    val productDetailsParams: List<BillingFlowParams.ProductDetailsParams>?
)
