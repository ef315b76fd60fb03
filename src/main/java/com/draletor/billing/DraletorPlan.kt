/*
 * Holds a plan's displayed price, title and description as text.
 */
package com.draletor.billing

data class DraletorPlan(
    val price: String,
    val title: String,
    val description: String,
)
