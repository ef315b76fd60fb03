/*
 * Loading until the theme is known, then Success carrying it.
 */
package com.draletor.app

import ui.theme.DarkThemeConfig

sealed interface MainActivityUiState {
    data object Loading : MainActivityUiState
    data class Success(val theme: DarkThemeConfig) : MainActivityUiState
}
