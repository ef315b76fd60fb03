package com.draletor.app

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.draletor.app.navigation.DraletorNavHost
import com.draletor.app.navigation.TopLevelDestination
import kotlinx.coroutines.CoroutineScope

/**
 * The screens, laid out inside the scaffold's padding; "More Examples" opens the drawer, where the
 * examples are.
 */
@Composable
fun DraletorAppBody(
    state: DraletorAppState,
    selectedItem: MutableState<TopLevelDestination?>,
    scope: CoroutineScope,
    drawerState: DrawerState,
    paddingValues: PaddingValues,
) {
    DraletorNavHost(
        appState = state,
        paddingValues = paddingValues,
        onMoreExample = DraletorAppOpenDrawer(scope, drawerState)
    )
}
