/*
 * Wraps the Google Play Billing client for one-time in-app products. Callers connect first, then
 * use the suspending queries, which run on the IO dispatcher, to get product details. They pass
 * those details to launchThePurchaseFlow, which stores a callback. The shared purchases listener
 * later calls that callback with a purchase token or null. Callers then hand a token to
 * consumePurchase so the product can be bought again.
 */
package com.draletor.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class DraletorBilling @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Gets the result of every launched flow. On OK with a non-null list, it passes the token of
     * the first purchase in PURCHASED state, which is null if all are still pending. On cancel or
     * any other code it passes null, so callers get a token only for a completed payment.
     */
    private val purchasesUpdatedListener =
            PurchasesUpdatedListener { billingResult, purchases ->
                println("BENS1 billingResult = $billingResult purchases = $purchases")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    // Handle successful purchase
                    paymentCallback?.invoke(
                        purchases.firstOrNull {
                            it.purchaseState == Purchase.PurchaseState.PURCHASED
                        }?.purchaseToken
                    )
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    paymentCallback?.invoke(null)
                } else {
                    // Handle other response codes (e.g., errors)
                    paymentCallback?.invoke(null)
                }
            }

    /**
     * Lets one-time purchases be pending; the listener above skips these because it only takes
     * PURCHASED ones.
     */
    var params= PendingPurchasesParams.newBuilder()
        .enableOneTimeProducts()
        .build()

    /**
     * Built once for this singleton and sends all purchase updates to the listener above.
     */
    private var billingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases(params)
        .build()

    /**
     * The setup result and disconnects are only printed, with no retry, so callers must run this
     * before querying or buying and again after a disconnect.
     */
    fun connectToBilling() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                println("BENS1 onBillingSetupFinished = $billingResult")
            }

            override fun onBillingServiceDisconnected() {
                println("BENS1 onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Returns a one-element list ready for launchThePurchaseFlow, or null when Play returns no
     * details for the id.
     */
    suspend fun querySinglePurchaseProduct(
        productId: String
    ): List<BillingFlowParams.ProductDetailsParams>? {

        println("BENS1 querySinglePurchaseProduct")

        // query product with our productId and the productType set to "inapp"
        val queryProduct = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(queryProduct))

        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }

        // Only the first returned details are used; a null or empty list ends the call with null.
        val productDetails = productDetailsResult.productDetailsList?.firstOrNull() ?: return null

        val singleProductDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        return singleProductDetailsParamsList
    }

    /**
     * Shared with the listener. It holds the callback of the latest flow and is replaced on each
     * launch, so with two overlapping flows both results reach the second caller.
     */
    private var paymentCallback: ((String?) -> Unit)? = null

    fun launchThePurchaseFlow(
        activity: Activity,
        productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams>,
        paymentCallback: ((String?) -> Unit)?) {
        // Stored before the empty check, so with an empty list the callback is kept but never
        // called, because no flow starts.
        this.paymentCallback = paymentCallback
        if (productDetailsParamsList.isEmpty()) {
            return
        }
        println("BENS1 launchThePurchaseFlow")
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Returns once the Play purchase sheet is launched; the outcome arrives later through the
        // listener, not from this call.
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Asks for the three fixed one-time product ids in one request. It returns Play's details for
     * the ids it finds, or null when the result has no list.
     */
    suspend fun getPlans(): List<ProductDetails>? {
        val eightPhotoPlanId = "eight_photos_plan"
        val fourPhotoPlanId = "four_photos_plan"
        val twoPhotoPlanId = "two_photos_plan"

        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(eightPhotoPlanId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(fourPhotoPlanId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(twoPhotoPlanId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)

        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }

        println("BENS1 productDetailsResult= $productDetailsResult")


        productDetailsResult.productDetailsList?.map {
            DraletorPlan(
                it.oneTimePurchaseOfferDetails?.formattedPrice.toString(),
                it.title,
                it.description
            )
        }

        return productDetailsResult.productDetailsList
    }

    /**
     * Consumes the token so the one-time product can be bought again. Returns true only when Play
     * answers OK and false for any other code.
     */
    suspend fun consumePurchase(purchaseToken: String): Boolean {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        val result = billingClient.consumePurchase(consumeParams)

        return result.billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }
}
