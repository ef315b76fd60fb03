/*
 * A Material 3 centre-aligned top app bar whose title and menu icon come from shared composable
 * singletons. The caller's visibility state is read on each recomposition, so changing it adds or
 * removes the whole bar. The scroll behavior is passed through unchanged, so the bar reacts to the
 * content's scrolling as that behavior dictates.
 */
package com.draletor.app

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Shown only while visible is true (hidden on the preview screen); the menu icon opens the drawer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DraletorAppTopBar(
    visible: MutableState<Boolean>,
    scrollBehavior: TopAppBarScrollBehavior,
    scope: CoroutineScope,
    drawerState: DrawerState,
) {
    // Reading visible.value here subscribes this composable to the state, so a write from
    // elsewhere recomposes the bar.
    if (visible.value) {
        CenterAlignedTopAppBar(
            title = ComposableSingletonsDraletorAppKt.appLogo,
            navigationIcon = {
                IconButton(
                    onClick = DraletorAppOpenDrawer(scope, drawerState),
                    content = ComposableSingletonsDraletorAppKt.menuIcon
                )
            },
            scrollBehavior = scrollBehavior
        )
    }
}
