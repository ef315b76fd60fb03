/*
 * Shows a modal sheet telling the user that no face was found in their image, with a looping
 * animation, guidance text, four example photos and a confirm button. FaceNotFoundBottomSheet owns
 * the sheet state and a coroutine scope. The inner content only reports the button press, and the
 * outer function then slides the sheet closed before calling onDismiss. Swipe, scrim or back
 * dismissals skip that step and go straight to onDismiss through onDismissRequest.
 */
package ui.components.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.draletor.app.ui.R
import kotlinx.coroutines.launch
import ui.theme.DraletorTheme

/**
 * A composable function that displays a bottom sheet with face not found.
 *
 * The bottom sheet is structured with a top title, example images, and "GOT IT" button at the bottom.
 *
 * @param onDismiss Callback invoked when the bottom sheet is dismissed.
 * This can be triggered by actions like clicking the "GOT IT" button or swiping down on the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FaceNotFoundBottomSheet(onDismiss: () -> Unit = {}) {

    // Remembers the modal bottom sheet state to control its visibility.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // hide() is a suspend function and click handlers are not coroutines, so a scope tied to this
    // composition is needed to run it; the scope is cancelled when the sheet leaves composition.
    val scope = rememberCoroutineScope()

    // The sheet stays shown while it is composed, so onDismiss is how the caller learns it should
    // stop composing it; skipPartiallyExpanded above means the sheet opens fully rather than
    // stopping at half height.
    ModalBottomSheet(
        onDismissRequest = {
            onDismiss()
        },
        sheetState = bottomSheetState,
    ) {
        FaceNotFoundBottomSheetContent(
            onGotItClick = {
                scope.launch {
                    // Hiding first plays the slide-out animation; calling onDismiss before it
                    // finished would remove the sheet abruptly.
                    bottomSheetState.hide()
                }.invokeOnCompletion {
                    // invokeOnCompletion runs whether hide() completes or is cancelled, so
                    // onDismiss is still reached if the animation is interrupted.
                    onDismiss()
                }
            }
        )
    }
}

/**
 * Content to be inside [FaceNotFoundBottomSheet]
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun FaceNotFoundBottomSheetContent(
    onGotItClick: () -> Unit
) {
    // composition is null until the raw resource has loaded, and LottieAnimation draws nothing
    // until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.noface))
    // Progress runs from 0 to 1 and restarts forever; it is handed to LottieAnimation as a lambda
    // so each frame is read at draw time instead of recomposing this function.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever

    )
    // navigationBarsPadding keeps the Got It button above the system navigation bar.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.navigationBarsPadding()
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .padding(top = 16.dp)
                .size(56.dp)
                .align(Alignment.CenterHorizontally)
        )
        Text(
            "We couldn't detect a face in this image",
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            "Please try uploading a clearer image, such as a passport-style photo or one where you're directly facing the camera, to ensure the best results.",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.labelLarge
        )
        Text(
            "Check out these examples",
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleSmall
        )
        Row(
            modifier = Modifier.padding(4.dp), // Outer padding
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Built inside the Row because weight is only available in RowScope; weight(1f) on all
            // four images splits the row width equally, and padding comes before clip so the
            // rounded corners apply to the inner area.
            val imageModifier = Modifier
                .padding(4.dp)
                .height(80.dp)
                .weight(1f)
                .clip(RoundedCornerShape(12.dp))
            GlideImage(
                model = "file:///android_asset/w1.webp",
                contentDescription = "",
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
            GlideImage(
                model = "file:///android_asset/m1.webp",
                contentDescription = "",
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
            GlideImage(
                model = "file:///android_asset/m2.webp",
                contentDescription = "",
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
            GlideImage(
                model = "file:///android_asset/w2.webp",
                contentDescription = "",
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
        }
        // In the sheet this press triggers the hide-then-onDismiss sequence.
        Button(
            onClick = { onGotItClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                "Got It",
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Preview
@Composable
fun FaceNotFoundBottomSheetPreview() {
    DraletorTheme {
        // Uses the default no-op onDismiss, so nothing removes the sheet when it is dismissed in
        // the preview.
        FaceNotFoundBottomSheet()
    }
}
