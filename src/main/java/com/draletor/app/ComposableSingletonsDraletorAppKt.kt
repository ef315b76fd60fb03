/*
 * Holds two shared composable lambdas: the launcher foreground vector shown as an icon tinted with
 * the theme's primary color, and the rounded menu icon, both given an empty content description.
 */
package com.draletor.app

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.draletor.R

/**
 * Each lambda is stored once in this object, so every caller reuses the same instance.
 */
internal object ComposableSingletonsDraletorAppKt {
    // App logo tinted with the primary color
    internal val appLogo: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_draletor_launcher_foreground),
            contentDescription = "",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    // Rounded menu icon
    internal val menuIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Menu, "")
    }
}
