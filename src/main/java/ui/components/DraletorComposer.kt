/*
 * Builds a prompt composer row: a round button that asks for a random prompt, a column with an
 * image picker card above a multi-line text field, and a round generate button. The typed prompt
 * and the chosen image Uri are kept in saveable state inside the composable, and the generate
 * button passes both to onGenerateImageRequest. A random prompt comes back from the caller through
 * randomPrompt, and an effect copies it into the text field between onRandomStart and onRandomEnd.
 * The error flags only change colours and supporting text, and dottedBorder draws the dashed
 * outline of the empty picker card.
 */
package ui.components

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.draletor.app.ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.theme.DraletorTheme

/**
 * The caller owns every loading flag, the counter and the error flags, and this composable only
 * reads them; its own state is just the prompt text and the image Uri.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DraletorComposer(
    promptInError: Boolean = false,
    mainImageInError: Boolean = false,
    uiCounterState: Int,
    loadingState: Boolean,
    onPlansBottomSheetDismissed: () -> Unit,
    onGenerateImageRequest: (String, Uri?) -> Unit,
    onRandomPromptRequested: () -> Unit,
    randomPrompt: String?,
    randomPromptStateLoading: Boolean,
    onRandomStart: () -> Unit,
    onRandomEnd: () -> Unit
) {

    // rememberSaveable keeps the typed prompt across configuration changes; it starts as an empty
    // string.
    val promptState = rememberSaveable { mutableStateOf("") }

    // A null value means no image is chosen, which makes the card show the upload placeholder
    // instead of a preview; Uri is Parcelable, so it can be saved.
    val imageUriState = rememberSaveable { mutableStateOf<Uri?>(null) }

    // GetContent opens the system content picker; the result is null when the user backs out, and
    // the check below then keeps any earlier choice.
    val selectMediaFileLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = {
            if (it != null) {
                // The picker is only launched while no image is set, so this normally fills an
                // empty slot.
                imageUriState.value = it
            }
        })

    // This can be null when no keyboard controller is available, which is why the generate click
    // uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // randomPrompt start

    val coroutineScope = rememberCoroutineScope()


    // Both side buttons align to the bottom, so they stay level with the bottom of the input
    // column as the text field grows.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {


        // While randomPromptStateLoading is true the button is disabled, so a second request can't
        // start from here until the caller clears the flag.
        Button(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(bottom = 16.dp)
                .align(Alignment.Bottom)
                .size(50.dp),
            enabled = !randomPromptStateLoading,
            shape = CircleShape,
            onClick = { onRandomPromptRequested() },
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
            )
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.rounded_lightbulb_24),
                contentDescription = "",

                )
        }

        // weight(1f) gives the column all the width left after the two fixed-size buttons.
        Column(
            modifier = Modifier
                .padding(top = 12.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Only the top corners are rounded here and only the bottom corners of the TextField,
            // so the picker area and the field read as one rounded box.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = TextFieldDefaults.colors().unfocusedContainerColor,
                        shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                    )

            ) {

                // Border colour cases: with no image and no error it is a dashed
                // onSecondaryContainer outline; once an image is chosen it is transparent even if
                // mainImageInError is true; with an error and no image it is drawn in the error
                // colour. Height is capped at 150dp.
                OutlinedCard(

                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp)
                        .sizeIn(maxHeight = 150.dp)
                        .fillMaxWidth()
                        .dottedBorder(
                            if (mainImageInError.not() || imageUriState.value != null) {
                                // This branch is reached either with no error or with an image
                                // present; an image hides the border so the preview is unframed.
                                if (imageUriState.value == null) {
                                    MaterialTheme.colorScheme.onSecondaryContainer
                                } else {
                                    Color.Transparent
                                }
                            } else {
                                // Reached only when mainImageInError is true and no image is
                                // chosen.
                                MaterialTheme.colorScheme.error
                            },
                            strokeWidth = 1.dp,
                            dotSpacing = 5.dp
                        ),
                    onClick = {
                        if (imageUriState.value == null) {
                            // Taps only open the picker while the card is empty; with a preview
                            // showing, the card ignores taps and removal goes through the close
                            // button.
                            selectMediaFileLauncher.launch(
                                "image/*"
                            )
                        }
                    },
                    colors = CardDefaults.outlinedCardColors().copy(
                        containerColor = Color.Transparent
                    ),
                    border = BorderStroke(0.dp, Color.Transparent)
                ) {

                    if (imageUriState.value != null) {
                        Box(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // Crop fills the card without distortion, cutting off whatever
                            // overflows the 150dp cap.
                            GlideImage(
                                model = imageUriState.value,
                                contentDescription = "",
                                contentScale = ContentScale.Crop
                            )

                            // Clearing the Uri brings the placeholder back and lets a tap on the
                            // card open the picker again.
                            IconButton(
                                onClick = { imageUriState.value = null },
                                content = {
                                    Icon(
                                        Icons.Rounded.Close,
                                        contentDescription = ""

                                    )
                                },
                                modifier = Modifier
                                    .padding(8.dp)
                                    .size(24.dp)
                                    .align(Alignment.TopEnd)
                            )
                        }
                    } else {
                        // Placeholder shown while no image is chosen.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                imageVector = ImageVector.vectorResource(R.drawable.rounded_upload_24),
                                contentDescription = "",
                                modifier = Modifier.size(48.dp)
                            )

                            Text(
                                text = "Upload face image",
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }


            }

            // animateContentSize animates the height change as lines are added, up to 7 lines; the
            // indicator colours are made transparent so no underline breaks the rounded box.
            TextField(


                modifier = Modifier
                    .animateContentSize()
                    .fillMaxWidth(),
                value = promptState.value,
                onValueChange = { promptState.value = it },
                placeholder = {
                    Text(text = "Describe what you wan..")
                },
                leadingIcon = if (randomPromptStateLoading) {
                    {
                        // Shown only while a random prompt is loading; the null branch drops the
                        // leading slot, so the text moves back to the start.
                        CircularProgressIndicator(

                            strokeWidth = 2.dp,
                            modifier = Modifier.size(16.dp)
                        )
                    }
                } else {
                    null
                },
                supportingText = {
                    if (promptInError) {
                        // Shown only while promptInError is true; typing here doesn't clear it,
                        // since the flag comes from the caller.
                        Text(text = "This field is required")
                    }
                },
                maxLines = 7,
                colors = TextFieldDefaults.colors().copy(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent
                ),
                shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)
            )
        }

        // Disabled while loadingState is true. On click it hides the keyboard and passes the
        // prompt and Uri as they are, possibly an empty string and null; no validation happens
        // here. With uiCounterState above zero it becomes an 80dp wide pill showing the count and
        // a spinner, otherwise a 50dp circle with a play icon.
        Button(
            enabled = !loadingState,
            modifier = if (uiCounterState > 0) {
                // Counter variant: the fixed width leaves room for the number and the spinner side
                // by side, and animateContentSize animates the change from the 50dp circle.
                Modifier
                    .align(Alignment.Bottom)
                    .padding(horizontal = 8.dp)
                    .padding(bottom = 16.dp)
                    .width(80.dp)
                    .animateContentSize()
            } else {
                // Here animateContentSize comes before size, so the switch back to the 50dp circle
                // is animated too.
                Modifier
                    .align(Alignment.Bottom)
                    .padding(horizontal = 8.dp)
                    .padding(bottom = 16.dp)
                    .animateContentSize()
                    .size(50.dp)
            },
            shape = CircleShape,
            onClick = {
                keyboardController?.hide()
                onGenerateImageRequest(
                    promptState.value,
                    imageUriState.value
                )
            },
            contentPadding = PaddingValues(0.dp),
            content = {
                if (uiCounterState > 0) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Keyed on the counter, so each change fades the old number out and the
                        // new one in; for example, going from 2 to 1 crossfades the digits.
                        AnimatedContent(
                            targetState = uiCounterState,
                            transitionSpec = { fadeIn() togetherWith fadeOut() },
                            content = { Text(it.toString(), fontSize = 24.sp) },
                            label = ""
                        )


                        // Spinner shown next to the count for as long as the counter is above
                        // zero.
                        CircularProgressIndicator(
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = 3.dp,
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .size(24.dp)
                        )
                    }
                } else {
                    // Used when uiCounterState is zero or negative.
                    Icon(
                        Icons.Rounded.PlayArrow,
                        contentDescription = ""
                    )
                }
            }
        )
    }

        // Read during composition because CompositionLocals can't be read from inside the launched
        // coroutine.
        val haptic = LocalHapticFeedback.current
        // Applies a received random prompt to the input field
        if (randomPrompt != null) {

            // Runs once for each prompt received, not on each composition; the write runs in the
            // composer's scope, so the caller clearing randomPrompt doesn't cancel it.
            LaunchedEffect(randomPrompt) {
                // Called from the effect before the text is written, so the caller hears about the
                // start first.
                onRandomStart()
                coroutineScope.launch {
                    withContext(Dispatchers.IO) {
                        // This replaces whatever the user had typed with the received prompt.
                        promptState.value = randomPrompt
                    }
                    // The haptic pulse and onRandomEnd follow the write, so the end callback fires
                    // only after the field holds the new text.
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onRandomEnd()
                }
            }

        }

}


/**
 * A counter of 2 shows the pill variant of the generate button, with the number and spinner.
 */
@Composable
@Preview
fun PreviewDraletorComposer() {
    DraletorTheme(
        content = {
            DraletorComposer(
                uiCounterState = 2,

                loadingState = false,
                onPlansBottomSheetDismissed = {

                },
                onRandomPromptRequested = {},
                onGenerateImageRequest = { _, _ -> },
                randomPrompt = null,
                randomPromptStateLoading = false, onRandomStart = {}, onRandomEnd = {})
        })
}


/**
 * Draws a dashed rounded outline behind the content, so the card's own content is painted on top
 * of it.
 */
fun Modifier.dottedBorder(
    color: Color,
    strokeWidth: Dp,
    dotSpacing: Dp
): Modifier {
    return this.then(
        Modifier.drawBehind {
            // The dash intervals are equal, so with dotSpacing 5dp each dash is 5dp long followed
            // by a 5dp gap.
            val stroke = Stroke(
                width = strokeWidth.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    intervals = floatArrayOf(
                        dotSpacing.toPx(),
                        dotSpacing.toPx()
                    )
                )
            )

            // The stroke is centred on the bounds edge, so half of its width falls outside the
            // layout; the 50f corner radius is in pixels, not dp, so the visible rounding shrinks
            // on denser screens, about 16.7dp at 3x density.
            drawRoundRect(
                color = color,
                topLeft = Offset.Zero,
                size = size,
                cornerRadius = CornerRadius(50f, 50f),
                style = stroke
            )
        }
    )
}
