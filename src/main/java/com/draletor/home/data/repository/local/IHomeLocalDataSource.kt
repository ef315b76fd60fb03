/*
 * Declares the local store for usage and watch-preview counters, the saved rating choice, the
 * theme, and prompt and lobby content, with Flows for usage count and theme.
 */
package com.draletor.home.data.repository.local

import com.draletor.rate_helper.RateHelper
import kotlinx.coroutines.flow.Flow
import kotlin.Pair

interface IHomeLocalDataSource {
    suspend fun grantIfNecessary()
    fun getUsageCount(): Flow<Int>
    suspend fun decrementUsageCount()
    suspend fun getWatchPreviewCounter(): Int
    suspend fun updateWatchPreviewCounter()
    suspend fun getUserRatingSelection(): RateHelper.RateValue?
    suspend fun setUserRatingSelection(value: RateHelper.RateValue)
    fun getRandomPrompt(): String
    fun getLobbyItems(): List<Pair<String, String>>
    fun getTheme(): Flow<Int?>
    suspend fun updateTheme(theme: Int)
}
