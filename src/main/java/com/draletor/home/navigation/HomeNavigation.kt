/*
 * Registers the home screen as a destination under a fixed string route and gives a NavController
 * extension that opens it. The destination builds HomeRoute from the padding, transition scope and
 * callbacks captured when the graph is built.
 */
package com.draletor.home.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.animation.SharedTransitionScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.draletor.home.HomeRoute

const val homeNavigationRoute = "home_route"

/**
 * Must use the same route string as homeScreen, or navigation finds no matching destination.
 */
fun NavController.navigateToHome(topLevelNavOptions: NavOptions) {
    navigate(
        route = homeNavigationRoute,
        topLevelNavOptions
    )
}

fun NavGraphBuilder.homeScreen(
    paddingValues: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    navigateToPreview: (String, Int) -> Unit,
    onMoreExample: () -> Unit
) {
    composable(route = homeNavigationRoute) {
        HomeRoute(
            paddingValues = paddingValues,
            sharedTransitionScope = sharedTransitionScope,
            animatedContentScope = this,
            navigateToPreview = navigateToPreview,
            onMoreExample = onMoreExample
        )
    }
}
