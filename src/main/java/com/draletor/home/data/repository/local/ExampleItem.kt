/*
 * Serializable holder for a face image, its prompt and an image list.
 */
package com.draletor.home.data.repository.local

import java.io.Serializable

data class ExampleItem(
   val mainFaceImage: String,
   val prompt: String,
   val images: List<String>
) : Serializable
