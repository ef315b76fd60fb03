/*
 * Declares the Retrofit endpoint that posts a generation request body and suspends until the image
 * response is deserialized.
 */
package com.draletor.network.retrofit

import com.draletor.network.retrofit.dto.GenerateImageResponse
import com.draletor.network.retrofit.dto.GenerateRequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface SorbeServiceApi {

    @POST("/draletor/generate")
    suspend fun generateImage(@Body request: GenerateRequestBody) : GenerateImageResponse
}
