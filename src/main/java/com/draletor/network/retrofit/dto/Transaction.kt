/*
 * Transaction attached to a generation request, pairing a sod value with a product ID.
 */
package com.draletor.network.retrofit.dto

data class Transaction(
    val sod: String,
    val productId: String
)
