/*
 * Payload for an image generation request; the transaction is optional and mock defaults to false.
 */
package com.draletor.network.retrofit.dto

import java.io.Serializable

data class GenerateRequestBody(
    val prompt: String,
    val mainImgUrl: String,
    val tint: String,
    val transaction: Transaction?,
    val mock: Boolean = false
) : Serializable
