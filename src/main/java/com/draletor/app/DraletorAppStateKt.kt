/*
 * Creates and remembers the app state for a navigation controller, and offers a composable that
 * renders only the app theme.
 */
@file:JvmName("DraletorAppStateKt")

package com.draletor.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import ui.theme.DraletorTheme

@Composable
fun rememberDraletorAppState(
    navController: NavHostController = rememberNavController()
): DraletorAppState {
    // Keyed on navController: a different controller yields a new DraletorAppState, otherwise the
    // same instance survives recomposition.
    return remember(navController) {
        DraletorAppState(navController)
    }
}

@Composable
fun Tester() {
    DraletorTheme(content = ComposableSingletonsDraletorAppStateKt.emptyContent)
}
