/*
 * Serializable suggestion holding an id, a prompt and a main image string; @Keep stops shrinking
 * from removing it.
 */
package com.draletor.app.navigation

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class SuggestionItem(
    val id: String,
    val prompt: String,
    val mainImg: String
): IDestination, Serializable
