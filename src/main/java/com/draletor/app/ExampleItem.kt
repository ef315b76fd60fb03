/*
 * Pairs a prompt with its list of image strings, serializable as one value.
 */
package com.draletor.app

import java.io.Serializable

data class ExampleItem(val prompt: String, val images: List<String>) : Serializable
