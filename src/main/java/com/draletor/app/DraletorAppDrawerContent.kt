/*
 * Renders the navigation drawer's list, turning each destination from the app state into its
 * drawer row and keeping the highlighted row in step with navigation. Clicking a row launches the
 * drawer close in the supplied coroutine scope, navigates through the app state, then stores the
 * destination in the shared selection state that drives every row's highlight. The Home entry also
 * brings the theme picker and share rows, and the divider entry adds a section header.
 */
package com.draletor.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draletor.app.navigation.TopLevelDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.drawer_items.example.DraletorExampleDrawerItem
import ui.drawer_items.home.DraletorHomeItem
import ui.drawer_items.home.DraletorShareAppItem
import ui.drawer_items.home.DraletorThemeItem
import ui.theme.DarkThemeConfig

class DraletorAppDrawerContent(
    private val appState: DraletorAppState,
    private val onChangeTheme: (Int) -> Unit,
    private val selectedTheme: DarkThemeConfig,
    private val selectedItem: MutableState<TopLevelDestination?>,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(items = appState.getDrawerItems()) { topLevelNavItem ->
                when (topLevelNavItem) {
                    is TopLevelDestination.Example -> {
                        // An example row counts as selected only when the current selection is
                        // also an Example with the same prompt; the safe cast turns any other
                        // selection into null, which never matches.
                        DraletorExampleDrawerItem(
                            previewImg = topLevelNavItem.previewImg,
                            prompt = topLevelNavItem.prompt,
                            isSelected = (selectedItem.value as? TopLevelDestination.Example)?.prompt == topLevelNavItem.prompt,
                            onClick = {
                                scope.launch {
                                    // close() suspends through the drawer animation, so it runs in
                                    // its own coroutine while navigation and the selection update
                                    // below happen at once.
                                    drawerState.close()
                                }
                                appState.navigateToTopLevelDestination(topLevelNavItem)
                                selectedItem.value = topLevelNavItem
                            },
                        )
                    }

                    is TopLevelDestination.Home -> {
                        // Home compares the titleTextId of whatever destination is selected,
                        // regardless of its subtype.
                        DraletorHomeItem(
                            titleTextId = topLevelNavItem.titleTextId,
                            isSelected = selectedItem.value?.titleTextId == topLevelNavItem.titleTextId,
                            onClick = {
                                scope.launch {
                                    drawerState.close()
                                }
                                appState.navigateToTopLevelDestination(topLevelNavItem)
                                selectedItem.value = topLevelNavItem
                            },

                            )
                        // These rows sit inside the Home branch, so they appear directly below the
                        // Home entry and only when the list contains one.
                        DraletorThemeItem(
                            onChangeTheme = onChangeTheme,
                            selectedTheme = selectedTheme
                        )
                        DraletorShareAppItem()
                    }

                    is TopLevelDestination.Preview -> Unit
                    is TopLevelDestination.ExampleDivider -> {
                        // The divider and header share this horizontal inset, and the header adds
                        // 8 dp of vertical padding on top of it.
                        val modifier = Modifier.padding(horizontal = 24.dp)
                        HorizontalDivider(modifier)
                        Text(
                            text = "Top picks",
                            style = MaterialTheme.typography.titleLarge,
                            modifier = modifier.padding(vertical = 8.dp)
                        )
                    }
                }

            }
        }
    }
}
