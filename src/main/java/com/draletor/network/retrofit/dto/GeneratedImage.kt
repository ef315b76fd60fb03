/*
 * Holds one generated image's URL and description, and is Serializable.
 */
package com.draletor.network.retrofit.dto

import java.io.Serializable

data class GeneratedImage(
    val url: String,
    val description: String
) : Serializable
