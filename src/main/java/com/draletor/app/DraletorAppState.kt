package com.draletor.app

import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import androidx.navigation.compose.currentBackStackEntryAsState

import com.draletor.app.navigation.TopLevelDestination
import com.draletor.example.navigation.navigateToExample
import com.draletor.home.data.repository.local.ExamplesGenerator
import com.draletor.home.navigation.navigateToHome
import com.draletor.preview.navigation.navigateToPreview

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * A stateful class that is responsible for UI functionality in the DraletorApp.
 */
class DraletorAppState(
    val navController: NavHostController
) {
    private val examplesGenerator = ExamplesGenerator()
    private val topLevelDestinations: List<TopLevelDestination> = TopLevelDestination.asList()

    /**
     * The destination of the current back stack entry, if any.
     * */
    val currentDestination: NavDestination?
        @Composable get() = navController.currentBackStackEntryAsState().value?.destination

    /**
     * Order is top-level destinations, then one divider, then one Example per generated item. An
     * example with no images throws NoSuchElementException.
     */
    fun getDrawerItems(): List<TopLevelDestination> {
        val drawerItems: MutableList<TopLevelDestination> = mutableListOf()
        drawerItems.addAll(topLevelDestinations)
        drawerItems.add(TopLevelDestination.ExampleDivider)
        drawerItems.addAll(examplesGenerator.examples.map {
            TopLevelDestination.Example(it.prompt, it.images.first())
        })
        // Returns a read-only copy so callers cannot change the list being built.
        return drawerItems.toList()
    }

    fun navigateToTopLevelDestination(topLevelDestination: TopLevelDestination) {
        val navOptions = navOptions {
            // Pop up to the start destination of the graph,
            // except when opening a preview
            if (topLevelDestination !is TopLevelDestination.Preview) {
                // saveState keeps the popped screens' state so restoreState can bring it back when
                // that item is selected again.
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
            }

            // Avoid multiple copies of the same destination when
            // re-selecting the same item
            launchSingleTop = true
            // Restore state when re-selecting a previously selected item, except for examples
            restoreState = topLevelDestination !is TopLevelDestination.Example
        }

        // The image URL is percent-encoded so a '/' or '?' inside it cannot break the
        // preview_route/{url}/{index} segments.
        when (topLevelDestination) {
            is TopLevelDestination.Home ->
                navController.navigateToHome(topLevelNavOptions = navOptions)

            is TopLevelDestination.Preview ->
                navController.navigateToPreview(route = "preview_route/" +
                        URLEncoder.encode(topLevelDestination.imgUrl, StandardCharsets.UTF_8.toString()) +
                        "/${topLevelDestination.imgIndex}",
                    navOptions = navOptions)

            is TopLevelDestination.Example -> navController.navigateToExample(
                route = "example_route/${topLevelDestination.prompt}",
                navOptions = navOptions
            )

            // The divider only separates drawer sections; selecting it navigates nowhere.
            TopLevelDestination.ExampleDivider -> {
            }
        }
    }
}
