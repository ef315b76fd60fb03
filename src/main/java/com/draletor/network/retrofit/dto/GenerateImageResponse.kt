/*
 * Generation response: the image list, plus optional payment metadata and an optional flagged
 * marker.
 */
package com.draletor.network.retrofit.dto

data class GenerateImageResponse(
    val images: List<GeneratedImage>,
    val paymentMetaData: PaymentMetaData?,
    val flagged: Boolean?
)
