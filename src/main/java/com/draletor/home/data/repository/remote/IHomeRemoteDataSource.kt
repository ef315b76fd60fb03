/*
 * Abstraction for requesting generated images from user inputs and optional sod and productId,
 * with the outcome wrapped in Result.
 */
package com.draletor.home.data.repository.remote

import com.draletor.home.view_state.UserInputs
import com.draletor.network.retrofit.dto.GenerateImageResponse
import kotlin.Result

interface IHomeRemoteDataSource {
    suspend fun generateImages(userInputs: UserInputs, sod: String?, productId: String?): Result<GenerateImageResponse>
}
