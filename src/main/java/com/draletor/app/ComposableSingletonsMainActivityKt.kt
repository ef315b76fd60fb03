/*
 * Holds one shared composable that draws a checked tri-state checkbox.
 */
package com.draletor.app

import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.state.ToggleableState

internal object ComposableSingletonsMainActivityKt {
    /**
     * Its click handler is empty, so the box always stays checked.
     */
    internal val checkedCheckbox: @Composable () -> Unit = {
        TriStateCheckbox(state = ToggleableState.On, onClick = { })
    }
}
