/*
 * Registers the example destination under a route with one path argument. navigateToExample passes
 * a caller-built route unchanged, so the caller must already have put the prompt where {id}
 * stands.
 */
package com.draletor.example.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.animation.SharedTransitionScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.draletor.example.ExampleRoute

/**
 * The {id} argument is the example's prompt; ExampleScreenViewModel reads it as "id".
 */
const val exampleNavigationRoute = "example_route/{id}"

/**
 * Navigates to the given route string with the given options, adding no argument handling of its
 * own.
 */
fun NavController.navigateToExample(route: String, navOptions: NavOptions) {
    navigate(
        route = route,
        navOptions
    )
}

fun NavGraphBuilder.exampleScreen(
    paddingValues: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    onClick: (String, Int) -> Unit
) {
    // No argument list is declared here, so {id} is read with the default string type.
    composable(route = exampleNavigationRoute) {
        // Passes this destination's AnimatedContentScope for shared-element transitions. onClick
        // becomes the way to the preview.
        ExampleRoute(
            paddingValues = paddingValues,
            sharedTransitionScope = sharedTransitionScope,
            animatedContentScope = this,
            navigateToPreview = onClick
        )
    }
}
