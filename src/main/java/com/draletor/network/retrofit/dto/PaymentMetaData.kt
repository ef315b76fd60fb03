/*
 * Payment metadata returned with a generation response, carrying a single sod string.
 */
package com.draletor.network.retrofit.dto

data class PaymentMetaData(
    val sod: String
)
