/*
 * Shows a full-screen preview of one image that arrives through a shared-element transition, with
 * a download button and a swipe gesture to leave. PreviewRoute collects ad and UI state from the
 * view model, shows the rating sheet and any ad, then passes the url, index and download callback
 * to PreviewScreen. PreviewScreen holds only local UI state and never touches the view model. The
 * shared-element key built from url and index is what pairs this image with the matching element
 * on the previous screen. Dragging becomes available only after a delay, and a finished drag
 * leaves through the back dispatcher rather than through goBack.
 */
package com.draletor.preview

import android.app.Activity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.delay
import java.util.UUID
import kotlin.math.roundToInt
import ui.components.bottomsheet.PreRatingBottomSheet

@Composable
fun PreviewRoute(
    model: PreviewScreenViewModel = hiltViewModel(),
    paddingValues: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    url: String? = null,
    imgIndex: Int? = null,
    goBack: () -> Unit
) {
    // The ad flow is collected with lifecycle awareness, while uiState uses plain collectAsState,
    // which keeps collecting while the lifecycle is stopped.
    val ad by model.adState.collectAsStateWithLifecycle()
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current
    if (uiState.showRatingBottomSheet) {
        // If the context is not an Activity, tapping "love it" does nothing, while "nope" still
        // gets the plain context.
        PreRatingBottomSheet(
            onLoveItClick = { (context as? Activity)?.let { model.onLoveItClicked(it) } },
            onNopeClick = { model.onBadRatingClicked(context) },
            onDismiss = { model.onRatingBottomSheetDismissed() }
        )
    }
    // Each ad is shown once, not again on each recomposition.
    ad?.let {
        (LocalContext.current as? Activity)?.let { activity ->
            LaunchedEffect(it) { it.show(activity) }
        }
    }
    // The download callback is a method reference, so PreviewScreen can call onDownloadRequested
    // without knowing about the model.
    PreviewScreen(
        url = url,
        imgIndex = imgIndex,
        onDownloadRequested = model::onDownloadRequested,
        goBack = goBack,
        sharedTransitionScope = sharedTransitionScope,
        animatedContentScope = animatedContentScope,
    )
}

@Composable
fun PreviewScreen(
    url: String?,
    imgIndex: Int?,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    goBack: () -> Unit,
    onDownloadRequested: (String, String) -> Unit,
) {
    // Becomes false on the first drag event and is never set back to true here, so the button
    // stays hidden for the rest of this composition.
    var isButtonVisible by remember { mutableStateOf(true) }

    var enableImageDrag by remember { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()

    // Dragging is enabled only after a short delay following the first composition
    LaunchedEffect(key1 = enableImageDrag) {
        // The effect is keyed on enableImageDrag, so flipping it to true restarts the effect once
        // more; that second run only writes true again, which changes nothing, so the effect does
        // not keep restarting.
        delay(500L)
        enableImageDrag = true
    }

    var scale by remember { mutableStateOf(1f) }
    var offsetX by remember { mutableStateOf(0f) }
    // offsetY accumulates raw drag deltas in pixels; for example, drags of 30f and then 45f leave
    // it at 75f, shifting the image 75 px down.
    var offsetY by remember { mutableStateOf(0f) }

    Box(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize()
    ) {

        val onBackDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

        // Both branches use the same sharedElement key, so enabling dragging swaps modifiers
        // without breaking the transition pairing.
        val imgModifier = with(sharedTransitionScope) {
            if (enableImageDrag) {
                Modifier
                    .align(Alignment.Center)
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale
                    )
                    .offset {
                        // Offsets are rounded to whole pixels; for example, 12.6f becomes 13.
                        IntOffset(
                            offsetX.roundToInt(),
                            offsetY.roundToInt()
                        )
                    }
                    .pointerInput(Unit) {
                        // Consuming each change keeps the movement from reaching other handlers.
                        // Any drag that ends triggers back, however short it was, and a cancelled
                        // drag has no handler.
                        detectVerticalDragGestures(
                            onVerticalDrag = { change, dragAmount ->
                                change.consume()
                                offsetY += dragAmount
                                isButtonVisible = false
                            },
                            onDragEnd = {
                                onBackDispatcher?.onBackPressed()
                            }
                        )

                    }
                    .sharedElement(
                        rememberSharedContentState(
                            key = url + '-' + imgIndex
                        ),
                        animatedVisibilityScope = animatedContentScope
                    )
                    .fillMaxSize()
            } else {
                // Before the delay passes, the image only takes part in the transition and ignores
                // gestures.
                Modifier
                    .align(Alignment.Center)
                    .sharedElement(
                        rememberSharedContentState(
                            key = url + '-' + imgIndex
                        ),
                        animatedVisibilityScope = animatedContentScope
                    )
                    .fillMaxSize()
            }
        }



        // Crop fills the whole box and cuts off whatever overflows, so the image matches the
        // fillMaxSize bounds used by the transition.
        GlideImage(
            model = url,
            contentDescription = "",
            modifier = imgModifier,
            contentScale = ContentScale.Crop
        )


        // The button fades out once a drag starts and does not return.
        AnimatedVisibility(
            visible = isButtonVisible,
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            // The click lambda is remembered against url and callback, so it is rebuilt only when
            // they change. Each press sends a fresh random UUID string as the second argument, and
            // a null url makes the press do nothing.
            FloatingActionButton(
                onClick = remember(url, onDownloadRequested) {
                    {
                        url?.let { safeUrl ->
                            onDownloadRequested(safeUrl, UUID.randomUUID().toString())
                        }
                    }
                },
                modifier =
                    Modifier
                        .padding(bottom = 48.dp, end = 16.dp)
                        .align(Alignment.BottomEnd),
                containerColor = FloatingActionButtonDefaults.containerColor.copy(alpha = 0.9f),
                content = {
                    Icon(
                        imageVector = Icons.Default.Download,
                        contentDescription = null
                    )
                }
            )
        }
    }
}
