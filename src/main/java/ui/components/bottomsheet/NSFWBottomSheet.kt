/*
 * Shows a modal bottom sheet that explains a content warning, with a looping animation, a title
 * and subtitle taken from the string resource ids in NSFWExplainMessage, and a confirm button.
 * NSFWBottomSheet owns the sheet state and a coroutine scope, and passes NSFWBottomSheetContent a
 * click handler that animates the sheet closed before calling onDismiss. A swipe or a tap outside
 * the sheet calls onDismiss straight away instead.
 */
package ui.components.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.draletor.app.ui.R
import kotlinx.coroutines.launch
import ui.theme.DraletorTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NSFWBottomSheet(
    nsfwExplainMessage: NSFWExplainMessage,
    onDismiss: () -> Unit
) {
    // With skipPartiallyExpanded set, the sheet opens at full height, and hide() goes straight to
    // hidden without stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() is a suspend call, so the button click needs a scope tied to this composition to
    // launch it from.
    val scope = rememberCoroutineScope()


    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        // onDismiss runs only when the hide job finishes, so the caller removes the sheet after
        // its closing animation. invokeOnCompletion also fires if the job is cancelled, so
        // onDismiss is still called then.
        NSFWBottomSheetContent(onGotItClick = {
            scope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                onDismiss()
            }
        }, nsfwExplainMessage = nsfwExplainMessage)
    }
}

@Composable
fun NSFWBottomSheetContent(
    onGotItClick: () -> Unit,
    nsfwExplainMessage: NSFWExplainMessage
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.noface))
    // The animation loops for as long as the sheet stays in composition. The lambda passed below
    // reads progress, which feeds the animation the current frame.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    Column {
        LottieAnimation(
            modifier = Modifier
                .padding(top = 16.dp)
                .size(56.dp)
                .align(Alignment.CenterHorizontally),
            composition = composition,
            progress = { progress },
        )
        // Padding comes before background, so the 24dp gap above the title stays uncoloured. The
        // error container colour fills only the full-width text area.
        Text(
            text = stringResource(nsfwExplainMessage.title),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.errorContainer),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center
        )
        // Adds a 24dp vertical gap between the title and the subtitle.
        Spacer(
            modifier = Modifier
                .size(24.dp)
                .fillMaxWidth()
        )
        Text(
            text = stringResource(nsfwExplainMessage.subtitle),
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.titleSmall,
            textAlign = TextAlign.Center
        )
        // fillMaxWidth comes before padding, so the button spans the width less 16dp on each side.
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
fun NSFWBottomSheetPreview() {
    DraletorTheme {
    }
}
