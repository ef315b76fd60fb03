/*
 * Declares the home screen data contract: suspending calls for generation, usage and rating state,
 * plus plain calls for the usage-count Flow, prompts and lobby items.
 */
package com.draletor.home.data.repository

import com.draletor.home.view_state.UserInputs
import com.draletor.network.retrofit.dto.GenerateImageResponse
import com.draletor.rate_helper.RateHelper
import kotlinx.coroutines.flow.Flow

interface IHomeScreenRepository {
    suspend fun generateImage(
        userInputs: UserInputs,
        sod: String? = null,
        currentProductId: String? = null
    ): Result<GenerateImageResponse>
    suspend fun grantIfNecessary()
    fun getUsageCount(): Flow<Int>
    fun getRandomPrompt(): String
    fun getLobbyItems(): List<Pair<String, String>>
    suspend fun shouldShowRateBottomSheet(): Boolean
    suspend fun decrementUsageCount()
    suspend fun updateWatchPreviewCount()
    suspend fun setUserRatingSelection(value: RateHelper.RateValue)
}
