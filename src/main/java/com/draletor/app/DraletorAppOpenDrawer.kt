/*
 * Opens the drawer when called as a plain function, launching the suspending open() in the given
 * coroutine scope.
 */
package com.draletor.app

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DraletorAppOpenDrawer(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            drawerState.open()
        }
    }
}
