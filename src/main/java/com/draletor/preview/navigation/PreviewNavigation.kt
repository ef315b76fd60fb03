/*
 * Registers the preview destination with a string image URL argument and an Int index argument.
 * navigateToPreview takes a route the caller has already built, so both placeholders must be
 * filled there, with the URL encoded as the route constant's doc describes.
 */
package com.draletor.preview.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.animation.SharedTransitionScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.draletor.preview.PreviewRoute

/**
 * DraletorApp compares the current route with this exact pattern. The percent-encoded {imgUrl}
 * segment arrives decoded; {imgIndex} is read as an Int.
 */
const val previewNavigationRoute = "preview_route/{imgUrl}/{imgIndex}"

/**
 * The route is passed through as given. For example, a route whose last segment is 2 arrives as
 * imgIndex 2.
 */
fun NavController.navigateToPreview(route: String, navOptions: NavOptions) {
    navigate(
        route = route,
        navOptions
    )
}

/**
 * onUpButtonClick becomes PreviewRoute's goBack. The composable block's receiver is the
 * destination's AnimatedContentScope.
 */
fun NavGraphBuilder.previewScreen(
    paddingValues: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    onUpButtonClick: () -> Unit
) {
    // Arguments may be null for the entry, so PreviewRoute receives url and imgIndex as nullable.
    // Bundle.getInt gives 0 if the key is missing.
    composable(
        route = previewNavigationRoute,
        arguments = listOf(
            navArgument("imgUrl") { type = NavType.StringType },
            navArgument("imgIndex") { type = NavType.IntType }
        )
    ) { backStackEntry ->
        PreviewRoute(
            paddingValues = paddingValues,
            sharedTransitionScope = sharedTransitionScope,
            animatedContentScope = this,
            url = backStackEntry.arguments?.getString("imgUrl"),
            imgIndex = backStackEntry.arguments?.getInt("imgIndex"),
            goBack = onUpButtonClick
        )
    }
}
