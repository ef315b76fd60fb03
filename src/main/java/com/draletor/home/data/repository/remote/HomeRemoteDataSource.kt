/*
 * Generates images through the Sorbe API. The user's main image is first uploaded to Firebase
 * storage, and the resulting URL is sent with the prompt, a remote-config background tint and an
 * optional transaction. The last uploaded Uri is kept so that a repeat request with the same image
 * reuses storage.getLastUploadedImage() instead of uploading again. Upload and API errors are
 * returned as Result.failure.
 */
package com.draletor.home.data.repository.remote

import android.net.Uri
import com.draletor.home.view_state.UserInputs
import com.draletor.network.firebase.IFirebaseStorage
import com.draletor.network.firebase.remote_config.IRemoteConfig
import com.draletor.network.retrofit.SorbeServiceApi
import com.draletor.network.retrofit.dto.GenerateImageResponse
import com.draletor.network.retrofit.dto.GenerateRequestBody
import com.draletor.network.retrofit.dto.Transaction
import javax.inject.Inject
import kotlin.Result

class HomeRemoteDataSource @Inject constructor(
    private val api: SorbeServiceApi,
    private val storage: IFirebaseStorage,
    private val remoteConfig: IRemoteConfig
) : IHomeRemoteDataSource {

    /**
     * Last image URI that uploadImg uploaded. Starts as Uri.EMPTY, so the first real image always
     * uploads.
     */
    var currentUri: Uri = Uri.EMPTY
    /**
     * Uses Uri equality. A match means this instance has already uploaded that exact image.
     */
    override suspend fun generateImages(
        userInputs: UserInputs,
        sod: String?,
        productId: String?
    ): Result<GenerateImageResponse> = if (currentUri == userInputs.mainImageUrl) {
        System.out.println("BENS1 USING CACHE")
        requestImages(storage.getLastUploadedImage(), sod, productId, userInputs.prompt)
    } else {
        System.out.println("BENS1 UPLOADING")
        // Set only once the upload succeeded, so a failed upload is tried again.
        runCatching { storage.uploadImg(userInputs.mainImageUrl) }.fold(
            onSuccess = { currentUri = userInputs.mainImageUrl; requestImages(it, sod, productId, userInputs.prompt) },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Sends the request only when the URL is non-null. A Transaction is attached only when both
     * sod and productId are non-null; for example, sod set with productId null sends no
     * transaction. A null URL or a null API response ends as Result.failure.
     */
    private suspend fun requestImages(uploadTaskUrlResult: String?, sod: String?, productId: String?, prompt: String): Result<GenerateImageResponse> {
        return runCatching {
            if (uploadTaskUrlResult != null) {
                api.generateImage(
                    request = GenerateRequestBody(
                        prompt = prompt,
                        mainImgUrl = uploadTaskUrlResult,
                        tint = remoteConfig.getBackgroundTint(),
                        transaction = if (sod != null && productId != null) Transaction(sod, productId) else null,
                    )
                ) ?: throw Exception("uploadTaskUrlResult is null")
            } else
                throw Exception("uploadTaskUrlResult is null")
        }
    }


}
