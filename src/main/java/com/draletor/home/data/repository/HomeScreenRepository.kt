/*
 * Implements the home screen repository by forwarding each call to one of two injected sources.
 * Image generation goes to the remote source, while usage counting, prompts, lobby items,
 * watch-preview counting and rating choices go to the local source. Only shouldShowRateBottomSheet
 * adds logic of its own, combining the stored rating choice with the watch-preview counter.
 */
package com.draletor.home.data.repository

import com.draletor.home.data.repository.local.IHomeLocalDataSource
import com.draletor.home.data.repository.remote.IHomeRemoteDataSource
import com.draletor.home.view_state.UserInputs
import com.draletor.network.retrofit.dto.GenerateImageResponse
import com.draletor.rate_helper.RateHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class HomeScreenRepository @Inject constructor(
    private val remoteDataSource: IHomeRemoteDataSource,
    private val localDataSource: IHomeLocalDataSource
): IHomeScreenRepository {
    override suspend fun generateImage(
        userInputs: UserInputs,
        sod: String?,
        currentProductId: String?
    ): Result<GenerateImageResponse> {
       // The remote source's Result is returned unchanged, with no mapping or caching here.
       return remoteDataSource.generateImages(userInputs, sod, currentProductId)
    }

    override suspend fun grantIfNecessary() {
        localDataSource.grantIfNecessary()
    }

    override fun getUsageCount(): Flow<Int> {
      return localDataSource.getUsageCount()
    }

    override fun getRandomPrompt(): String {
        return localDataSource.getRandomPrompt()
    }

    override fun getLobbyItems(): List<Pair<String, String>> {
       return localDataSource.getLobbyItems()
    }

    override suspend fun shouldShowRateBottomSheet(): Boolean {
        // Any stored rating choice means the sheet was already handled
        localDataSource.getUserRatingSelection()?.also {
            // Each listed value returns false, so only a null selection reaches the counter check
            // below.
            return when (it) {
                RateHelper.RateValue.GOOD, RateHelper.RateValue.BAD, RateHelper.RateValue.DISMISS -> false
            }
        }

        val counterCount = localDataSource.getWatchPreviewCounter()
      // The check is strictly greater, so with no rating stored a counter of 2 returns false and 3
      // returns true.
      return counterCount > 2
    }

    override suspend fun decrementUsageCount() {
        localDataSource.decrementUsageCount()
    }

    override suspend fun updateWatchPreviewCount() {
        localDataSource.updateWatchPreviewCounter()
    }

    override suspend fun setUserRatingSelection(value: RateHelper.RateValue) {
      localDataSource.setUserRatingSelection(value)
    }
}
