/*
 * Builds the app's navigation graph inside a shared-transition layout and starts at the home route
 * unless the caller passes another start destination. The home, preview and example screens all
 * get the same padding and the same shared-transition scope. Selections on the home and example
 * screens both go to a Preview destination through the app state, carrying their two values. The
 * preview screen's up button pops the back stack.
 */
package com.draletor.app.navigation

import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import com.draletor.app.DraletorAppState
import com.draletor.example.navigation.exampleScreen
import com.draletor.home.navigation.homeNavigationRoute
import com.draletor.home.navigation.homeScreen
import com.draletor.preview.navigation.previewScreen

@Composable
fun DraletorNavHost(
    appState: DraletorAppState,
    startDestination: String = homeNavigationRoute,
    paddingValues: PaddingValues,
    onMoreExample: () -> Unit
) {
    val navController = appState.navController

    // The NavHost is wrapped so that this layout is the scope every screen receives, which lets
    // shared elements match across destinations.
    SharedTransitionLayout {
        NavHost(
            navController = navController,
            startDestination = startDestination,
        ) {
            homeScreen(
                paddingValues = paddingValues,
                sharedTransitionScope = this@SharedTransitionLayout,
                navigateToPreview = { url, index ->
                    appState.navigateToTopLevelDestination(
                        TopLevelDestination.Preview(url, index)
                    )
                },
                onMoreExample = {
                    onMoreExample()
                }
            )

            previewScreen(
                paddingValues = paddingValues,
                sharedTransitionScope = this@SharedTransitionLayout,
                onUpButtonClick = {
                    navController.popBackStack()
                }
            )

            exampleScreen(
                paddingValues = paddingValues,
                sharedTransitionScope = this@SharedTransitionLayout,
                onClick = { prompt, id ->
                    appState.navigateToTopLevelDestination(
                        TopLevelDestination.Preview(prompt, id)
                    )
                }
            )

        }
    }
}
