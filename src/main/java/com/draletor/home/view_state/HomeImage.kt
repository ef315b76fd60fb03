/*
 * Holds one image URL and a flag for drawing it blurred.
 */
package com.draletor.home.view_state

data class HomeImage(
    val url: String,
    val blur: Boolean
)
