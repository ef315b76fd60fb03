/*
 * Shows a modal bottom sheet that asks whether the user enjoys the app and offers a "no" and a
 * "yes" button. PreRatingBottomSheet owns the sheet state and hands it to
 * PreRatingBottomSheetContent, which lays out the text and buttons. The "no" button reports at
 * once, while the "yes" button first animates the shared sheet state closed and then reports.
 * Swiping the sheet away or tapping outside it goes to onDismiss.
 */
package ui.components.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ui.theme.DraletorTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreRatingBottomSheet(
    onLoveItClick: () -> Unit,
    onNopeClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height with no half-open
    // stop. This same state object is handed to the content so that its hide call animates this
    // very sheet.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.surface,
    ) {
        PreRatingBottomSheetContent(
            onLoveItClick = onLoveItClick,
            onNopeClick = onNopeClick,
            onDismiss = onDismiss,
            sheetState = sheetState,
        )
    }
}

/**
 * Kept apart from the modal wrapper so the preview can draw it without a modal window. The
 * sheetState it is given must belong to the sheet hosting it, or hide() will act on another sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PreRatingBottomSheetContent(
    onLoveItClick: () -> Unit,
    onNopeClick: () -> Unit,
    onDismiss: () -> Unit,
    sheetState: SheetState,
) {
    // This scope is bound to the composition, so the hide coroutine launched below is cancelled if
    // this content leaves the screen.
    val scope = rememberCoroutineScope()

    // navigationBarsPadding keeps the buttons above the system navigation bar when the sheet
    // reaches the screen bottom.
    Surface(
        modifier = Modifier.navigationBarsPadding(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Enjoying Draletor?",
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 16.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                text = "Your feedback helps us improve.\n" +
                        "Let us know what you think!",
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge,
            )

            // Row to center the buttons
            Row(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Reports the choice at once without hiding the sheet; closing it is up to the
                // caller.
                OutlinedButton(
                    onClick = {
                        onNopeClick()
                    },
                    content = {
                        Text("No, not really")
                    },
                )
                Spacer(
                    modifier = Modifier.size(24.dp)
                )
                Button(
                    onClick = {
                        // Hide the sheet first, then report the choice
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            // invokeOnCompletion runs once the hide job ends, whether the
                            // animation finished or was cancelled. So onLoveItClick still fires if
                            // hiding is interrupted.
                            onLoveItClick()
                        }
                    },
                    content = {
                        Text("Yes, love it!")
                    },
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@PreviewLightDark
@Composable
private fun PreRatingBottomSheetPreview() {
    // No ModalBottomSheet hosts the preview, so it builds its own sheet state just to satisfy the
    // parameter.
    DraletorTheme {
        PreRatingBottomSheetContent(
            onLoveItClick = {},
            onNopeClick = {},
            onDismiss = {},
            sheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            ),
        )
    }
}
