/*
 * Composable rows for a navigation drawer: a plain selectable entry, a theme picker, a share
 * action and a rate action. Each row wraps a NavigationDrawerItem with an empty icon slot.
 * Selection and click handling are passed in by the caller, except for sharing, which starts the
 * system chooser itself. The theme row keeps whether its dropdown is open as its own state and
 * hands that flag and a setter down to the private picker, which reports the chosen theme upward
 * as an enum ordinal.
 */
package ui.drawer_items.home

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.draletor.app.ui.R
import ui.theme.DarkThemeConfig
import ui.theme.DraletorTheme

/**
 * Shows a string resource as the label; highlighting depends only on isSelected, and clicks are
 * forwarded unchanged to the caller.
 */
@Composable
fun DraletorHomeItem(titleTextId: Int, isSelected: Boolean, onClick: () -> Unit) {
    NavigationDrawerItem(
        icon = {},
        label = {
            Text(
                text = stringResource(titleTextId),
                style = MaterialTheme.typography.titleMedium,
            )
        },
        selected = isSelected,
        onClick = { onClick()
        },
    )
}

@Composable
fun DraletorThemeItem(
    onChangeTheme: (newTheme: Int) -> Unit,
    selectedTheme: DarkThemeConfig
) {
    // The open or closed state of the dropdown lives here, so a click on the whole drawer row and
    // a click on the value text inside the picker both set the same flag.
    var isThemeMenuExpanded by remember { mutableStateOf(false) }
    NavigationDrawerItem(
        icon = {},
        label = {
            ThemeSelectionItem(
                onChangeTheme, selectedTheme, isThemeMenuExpanded, {
                    isThemeMenuExpanded = it
                })
        },
        selected = false,
        onClick = { isThemeMenuExpanded = true },
    )
}

@Composable
fun DraletorShareAppItem() {
    // The context is read during composition because onClick is not a composable scope and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    NavigationDrawerItem(
        icon = {},
        label = {
            Text(
                text = "Share this app",
                style = MaterialTheme.typography.titleMedium,
            )
        },
        selected = false,
        onClick = {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // The plain text MIME type makes the chooser list apps that accept text, and the
                // subject extra is used by targets such as email.
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Check out Draletor!")
                putExtra(
                    Intent.EXTRA_TEXT,
                    "I’m using Draletor to create amazing AI-generated images! \n Download it here: https://play.google.com/store/apps/details?id=com.draletor.il"

                )
            }
            context.startActivity(Intent.createChooser(shareIntent, "Share Draletor via"))
        },
    )
}

@Composable
private fun ThemeSelectionItem(
    onChangeTheme: (newTheme: Int) -> Unit,
    selectedTheme: DarkThemeConfig,
    isThemeMenuExpanded: Boolean,
    onThemeClick: (isExpanded: Boolean) -> Unit
) {
    // The remembered value is only the first-composition seed. The assignment below overwrites it
    // on every recomposition, so the caller's selectedTheme always wins. A local
    // pick made in the menu lasts only until the next recomposition.
    var shownTheme by remember { mutableStateOf(selectedTheme) }
    println("DEV1 selectedTheme= ${selectedTheme.ordinal}")
    // Keep the local selection in sync with the value passed in
    shownTheme = selectedTheme
    // fillMaxSize followed by wrapContentSize pins this label to the start edge, while the Box
    // below pins the current value to the end edge of the same label slot.
    Text(
        "Theme",
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.CenterStart)
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.CenterEnd)
    ) {
        Text(text = shownTheme.value,
            modifier = Modifier.clickable {
                onThemeClick(true)
            }
        )

        // The menu is placed inside the end-aligned Box, so it opens next to the current value.
        DropdownMenu(
            expanded = isThemeMenuExpanded,
            onDismissRequest = {
                onThemeClick(false)
            }
        ) {
            // Each option is reported as its ordinal, so the caller's int maps back through
            // declaration order, and reordering the enum changes what a stored number means. For
            // example, picking the entry at index 2 sends 2 and then closes the menu.
            DarkThemeConfig.entries.forEachIndexed { _, option ->
                DropdownMenuItem(
                    text = { themeOptionLabel(option) },
                    onClick = {
                        shownTheme = option
                        onChangeTheme(option.ordinal)
                        onThemeClick(false)
                    },
                    leadingIcon = { themeOptionIcon(option = option) },
                )
            }
        }
    }
}

@Composable
private fun themeOptionLabel(option: DarkThemeConfig) {
    // The label shows the enum's value text, the same string the picker row displays for the
    // current choice.
    Text(text = option.value)
}

@Composable
private fun themeOptionIcon(option: DarkThemeConfig) {
    Icon(
        painter = painterResource(
            when (option) {
                // Because this when supplies a value, it must cover every enum entry, so adding a
                // theme fails to compile until an icon is mapped here.
                DarkThemeConfig.FOLLOW_SYSTEM -> R.drawable.rounded_brightness_6_24
                DarkThemeConfig.LIGHT -> R.drawable.rounded_light_mode_24
                DarkThemeConfig.DARK -> R.drawable.rounded_mode_night_24
            }
        ),
        contentDescription = option.value
    )
}

@Composable
fun RateAppItem(onClick: () -> Unit) {
    // A fixed English label; the click goes straight to the caller, with no selected state.
    NavigationDrawerItem(
        icon = {},
        label = {
            Text(
                text = "Rate this app",
                style = MaterialTheme.typography.titleMedium,
            )
        },
        selected = false,
        onClick = { onClick() }
    )
}


@Preview(showBackground = true, heightDp = 50, widthDp = 10)
@Composable
internal fun HomePreview() {
    // Renders only an empty theme wrapper in a 50 by 10 dp frame.
    DraletorTheme {
    }
}
