package com.draletor.app

import androidx.compose.runtime.Composable

internal object ComposableSingletonsDraletorAppStateKt {
    /**
     * Empty content: Tester passes it to DraletorTheme, so nothing renders inside the theme.
     */
    internal val emptyContent: @Composable () -> Unit = {}
}
