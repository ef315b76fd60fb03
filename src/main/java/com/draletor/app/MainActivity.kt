/*
 * The single activity. It starts the view model's work, then sets Compose content that follows the
 * view model's UI state. The stored theme setting is mapped to a dark or light flag for
 * DraletorTheme. Theme changes made in the app go back through changeTheme.
 */
package com.draletor.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.DarkThemeConfig
import ui.theme.DraletorTheme

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * viewModels() returns the instance scoped to this activity, made through the factory from the
     * base class.
     */
    private val viewModel: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // runner is called on each onCreate, including after a configuration change, while the
        // view model itself is kept.
        viewModel.runner()

        setContent {
            // collectAsStateWithLifecycle collects only while the activity is at least STARTED.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // Nothing of the app is shown until the stored theme has been read.
            when (val state = uiState) {
                MainActivityUiState.Loading -> Unit
                is MainActivityUiState.Success -> {
                    val darkTheme = when (state.theme) {
                        // isSystemInDarkTheme is read during composition, so a system switch
                        // recomposes with the new value.
                        DarkThemeConfig.FOLLOW_SYSTEM -> isSystemInDarkTheme()
                        DarkThemeConfig.LIGHT -> false
                        DarkThemeConfig.DARK -> true
                    }
                    DraletorTheme(darkTheme = darkTheme) {
                        DraletorApp(
                            onChangeTheme = viewModel::changeTheme,
                            selectedTheme = state.theme
                        )
                    }
                }
            }
        }
    }
}
