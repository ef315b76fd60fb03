/*
 * Wraps a single integer count as an immutable value.
 */
package com.draletor.home.view_state

data class HomeScreenCounter(
    val count: Int,
)
