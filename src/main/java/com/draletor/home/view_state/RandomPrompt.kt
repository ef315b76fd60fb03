/*
 * Optional prompt, null by default, plus a loading flag, false by default.
 */
package com.draletor.home.view_state

data class RandomPrompt(
    val prompt: String? = null,
    val isLoading: Boolean = false
)
