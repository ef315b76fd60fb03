package com.draletor.app

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DismissibleDrawerSheet
import androidx.compose.material3.DismissibleNavigationDrawer
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp

import com.draletor.app.navigation.TopLevelDestination
import com.draletor.preview.navigation.previewNavigationRoute

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ui.theme.DarkThemeConfig

@Composable
fun DraletorApp(
    state: DraletorAppState = rememberDraletorAppState(),
    onChangeTheme: (Int) -> Unit,
    selectedTheme: DarkThemeConfig
) {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // Null when getDrawerItems() is empty. rememberSaveable needs the held destination to be saveable
    // so it survives recreation.
    val selectedItem = rememberSaveable { mutableStateOf(state.getDrawerItems().firstOrNull()) }
    val visible = remember {
        mutableStateOf(true)
    }
    val feedback = LocalHapticFeedback.current

    /*
    perform haptic feedback when drawer open to navbar
     */
    if (drawerState.isOpen && !drawerState.isAnimationRunning) {
        LaunchedEffect(Unit) { feedback.performHapticFeedback(HapticFeedbackType.LongPress) }
    }

    // if drawerState is open, close the drawer. if not, finish
    BackHandler(enabled = drawerState.isOpen) {

        // close() is a suspend function, so it needs a coroutine. While the drawer is closed this
        // handler is disabled and back goes to the next handler.
        scope.launch {
            drawerState.close()
        }

    }

    // if user not in preview screen, visible equals true
    visible.value =
        state.currentDestination?.route != previewNavigationRoute

    // On the preview screen the drawer cannot be swiped open, and the top bar is hidden.
    val isDrawerGesturesEnabled =
        state.currentDestination?.route != previewNavigationRoute

    DismissibleNavigationDrawer(drawerContent = {
        DismissibleDrawerSheet(
            drawerTonalElevation = 4.dp
        ) {
            DraletorAppDrawerContent(
                appState = state,
                onChangeTheme = onChangeTheme,
                selectedTheme, selectedItem, scope, drawerState)(this)
        }
    },
        drawerState = drawerState,
        gesturesEnabled = isDrawerGesturesEnabled)
    {
        // The scroll connection lets content scrolling collapse the top bar driven by
        // scrollBehavior.
        Scaffold(
              //needed for the animation to work
            modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                DraletorAppTopBar(visible, scrollBehavior, scope, drawerState)
            },
            content = { paddingValues ->

                DraletorAppBody(
                    state = state,
                    selectedItem,
                    scope,
                    drawerState,
                    paddingValues
                )
            }
        )
    }
}


/*
closes the drawer, navigates to the clicked example and sets the item selected to the current item clicked.
 */
internal fun drawerItemAction(
    scope: CoroutineScope,
    drawerState: DrawerState,
    state: DraletorAppState,
    destination: TopLevelDestination,
    selectedItem: MutableState<TopLevelDestination?>,
): () -> Unit {
    // The returned lambda only launches the work. close() suspends until the drawer has finished
    // closing, so navigation starts after that and the selection updates last.
    return {
        scope.launch {
            drawerState.close()
            // The cast throws ClassCastException for any destination that is not an Example. A
            // fresh Example is built from its prompt and previewImg.
            state.navigateToTopLevelDestination(
                TopLevelDestination.Example(
                    (destination as TopLevelDestination.Example).prompt,
                    destination.previewImg
                )
            )
            selectedItem.value = destination
        }

    }
}
