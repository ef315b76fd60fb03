/*
 * Tests the home screen's local rules against the real settings DataStore, which FreshStore
 * empties before and after each test. Every suspend call goes through run, which executes it on an
 * IO coroutine while the test thread pumps the Robolectric main looper, so work posted to the main
 * thread can finish. The tests drive HomeLocalDataSource, a HomeScreenRepository built on it, and
 * DraletorAdvertise, and compare the sequences of results against expected lists.
 */
package com.draletor

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.draletor.advertise.DraletorAdvertise
import com.draletor.advertise.Strategy
import com.draletor.home.data.repository.HomeScreenRepository
import com.draletor.home.data.repository.local.EXAMPLE_COUNTER
import com.draletor.home.data.repository.local.HomeLocalDataSource
import com.draletor.home.data.repository.local.dataStore
import com.draletor.home.data.repository.remote.IHomeRemoteDataSource
import com.draletor.home.view_state.UserInputs
import com.draletor.network.firebase.remote_config.RemoteConfigImpl
import com.draletor.rate_helper.RateHelper.RateValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The rules under the home screen: free uses and their grant, the rating counter, the ad strategy. */
@RunWith(AndroidJUnit4::class)
class HomeRulesTest {
    @get:Rule
    val store = FreshStore()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit makes a new test instance per test, so each test gets its own data source over the
     * shared, freshly cleared store.
     */
    private val local = HomeLocalDataSource(context, RemoteConfigImpl())

    /** Runs [block] off the main thread while the main looper runs the listeners it posts. */
    private fun <T> run(block: suspend () -> T): T {
        // The block runs on an IO thread so that this thread stays free to pump the main looper.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // idle() runs every task queued on the main looper. Repeating it until the block finishes
        // lets anything the block waits on from the main thread run.
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        // The job has already completed, so await returns its result at once or rethrows its
        // exception.
        return runBlocking { result.await() }
    }

    /**
     * Reads only the first emission, the count as it stands now.
     */
    private fun uses() = run { local.getUsageCount().first() }

    @Test
    fun usesAreGrantedOnceAndStopAtZero() {
        assertEquals(1, uses()) // none stored yet reads as one, and spending leaves it unstored
        run { local.decrementUsageCount() }
        // Reading the raw key shows that nothing was written.
        assertNull(run { context.dataStore.data.first()[EXAMPLE_COUNTER] })
        run { local.grantIfNecessary() }
        // With no count stored, a grant gives three uses.
        assertEquals(3, uses())
        repeat(4) { run { local.decrementUsageCount() } }
        // Four spends from three stop at zero, so the count never goes below it.
        assertEquals(0, uses())
        run { local.grantIfNecessary() }
        // A second grant at zero adds nothing: the grant happens once.
        assertEquals(0, uses())
    }

    @Test
    fun ratingIsAskedFromTheThirdPreviewUntilAnsweredAndAgainEveryFourthAfterADismiss() {
        // This test never reaches the remote source. error makes any call to it fail loudly.
        val repository = HomeScreenRepository(object : IHomeRemoteDataSource {
            override suspend fun generateImages(userInputs: UserInputs, sod: String?, productId: String?) = error("unused")
        }, local)
        // Each step records one preview and then asks, so the list holds one answer per preview.
        fun previewThenAsk(times: Int) = List(times) {
            run { repository.updateWatchPreviewCount(); repository.shouldShowRateBottomSheet() }
        }
        // With no answer given, asking starts at the third preview: previews 1 and 2 give false, 3
        // and 4 give true.
        assertEquals(listOf(false, false, true, true), previewThenAsk(4))
        run { repository.setUserRatingSelection(RateValue.DISMISS) }
        // After DISMISS, the next four previews (5 to 8 overall) ask only on the last.
        assertEquals(listOf(false, false, false, true), previewThenAsk(4))
        run { repository.setUserRatingSelection(RateValue.BAD) }
        // After BAD, eight more previews never ask.
        assertEquals(List(8) { false }, previewThenAsk(8))
    }

    @Test
    fun strategyDecidesWhichPreviewsGetAnInterstitial() {
        val ads = DraletorAdvertise(context)
        // An ad counts as offered if the flow emits within 300 ms. withTimeoutOrNull turns silence
        // into null, which gives false.
        fun ad(url: String, index: Int) = run { withTimeoutOrNull(300) { ads.getInterstitialAdFlow(url, index).first() } } != null
        // Loading posts work to the main looper, so the looper is idled to let the load finish.
        fun refill() = ads.loadInterstitialAd().also { shadowOf(Looper.getMainLooper()).idle() }
        refill()
        // Before any strategy is set, no interstitial is offered.
        assertFalse(ad("b", 1))
        ads.updateStrategy(Strategy.HomePaid)
        // HomePaid offers none.
        assertFalse(ad("b", 1))
        // unpaid results: never the first, each other image once until the ads are refilled
        ads.updateStrategy(Strategy.HomeNotPaid)
        assertEquals(listOf(false, true, false, true), listOf(ad("a", 0), ad("b", 1), ad("b", 1), ad("c", 2)))
        refill()
        // After a refill, b at index 1 gets an ad again.
        assertTrue(ad("b", 1))
        // examples: every second preview
        ads.updateStrategy(Strategy.ExampleScreen)
        // Six different URLs, all at index 0, alternate false and true, so the index plays no part
        // under this strategy.
        assertEquals(listOf(false, true, false, true, false, true), listOf("w", "x", "y", "z", "v", "u").map { ad(it, 0) })
    }
}
