/*
 * Shows a screen for one example: a main face image, a prompt with a copy button, an optional
 * banner ad and a two-column grid of images, all inside a single lazy column. ExampleRoute reads
 * ExampleUiState from the view model and passes it to the stateless ExampleScreen, which draws it.
 * Tapping a grid image first tells the view model and then navigates with the same URL and index.
 * Each grid image is a shared element, so it can animate into the preview screen.
 */
package com.draletor.example

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.android.gms.ads.AdView
import ui.theme.DraletorTheme

/**
 * Because model has a default and the parameters after it do not, a caller that keeps the default
 * must pass paddingValues and the later arguments by name.
 */
@Composable
fun ExampleRoute(
    model: ExampleScreenViewModel = hiltViewModel(),
    paddingValues: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    navigateToPreview: (String, Int) -> Unit,
) {
    // The state is collected only while the lifecycle is at least started. Each new ExampleUiState
    // recomposes ExampleScreen.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    ExampleScreen(
        sharedTransitionScope,
        animatedContentScope,
        uiState,
        paddingValues,
        navigateToPreview,
        model::onNavigateToPreviewRequested
    )
}

@OptIn(
    ExperimentalGlideComposeApi::class,
    ExperimentalLayoutApi::class,
    ExperimentalSharedTransitionApi::class
)
/**
 * This function holds no state: everything it shows comes from uiState, and both callbacks are
 * supplied by the caller.
 */
@Composable
fun ExampleScreen(
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    uiState: ExampleUiState,
    paddingValues: PaddingValues,
    navigateToPreview: (String, Int) -> Unit,
    onNavigateToPreviewRequested: (String, Int) -> Unit
) {
    // The clipboard manager is read here, during composition, because the copy button's onClick
    // lambda cannot read a composition local itself.
    val manager = LocalClipboardManager.current

    // Passing paddingValues as contentPadding lets items scroll under the bars while still resting
    // inside them at either end. Consuming the same insets keeps nested inset-aware modifiers from
    // adding that padding a second time.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .consumeWindowInsets(paddingValues),
        contentPadding = paddingValues,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Only the Shown state adds items. Loading and any other state leave the list empty.
        when (uiState) {
            is ExampleUiState.Loading -> {}
            is ExampleUiState.Shown -> {
                item(content = ComposableSingletonsExampleScreenKt.topSpacer)
                item {
                    // animateContentSize makes the column grow smoothly when the image finishes
                    // loading and its measured size changes.
                    Column(
                        modifier = Modifier.animateContentSize()
                    ) {
                        Text(
                            text = "Main face image",
                            modifier = Modifier
                                .fillParentMaxWidth()
                                .padding(start = 16.dp, bottom = 8.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineMedium
                        )
                        // The image is clipped to rounded corners and is at least 250 dp wide.
                        // wrapContentSize lets it keep its own size rather than stretch. The
                        // spring stiffness of 50 gives a slower cross-fade than the grid images,
                        // which use 200.
                        GlideImage(
                            model = uiState.mainImageUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .padding(
                                    start = 16.dp,
                                    end = 16.dp,
                                    bottom = 16.dp
                                )
                                .clip(RoundedCornerShape(12.dp))
                                .sizeIn(minWidth = 250.dp)
                                .wrapContentSize(),
                            contentScale = ContentScale.Crop,
                            transition = com.bumptech.glide.integration.compose.CrossFade(
                                SpringSpec(
                                    stiffness = 50f
                                )
                            )
                        )
                    }
                }
                item {
                    Column {
                        Text(
                            text = "Prompt",
                            modifier = Modifier
                                .fillParentMaxWidth()
                                .padding(start = 16.dp, bottom = 8.dp),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineMedium
                        )
                        // A Card lays its content out as a column, so the prompt text sits above
                        // the copy button.
                        Card(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp)
                                .fillMaxWidth()
                        ) {
                            Text(
                                text = uiState.prompt,
                                modifier = Modifier
                                    .padding(horizontal = 12.dp)
                                    .padding(top = 16.dp),
                                style = MaterialTheme.typography.titleMedium
                            )
                            // The click copies the prompt captured in the current uiState.
                            // Alignment.End pushes the button to the card's trailing edge.
                            IconButton(
                                onClick = {
                                    manager.setText(AnnotatedString(uiState.prompt))
                                },
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .align(Alignment.End),
                                content = ComposableSingletonsExampleScreenKt.copyIcon
                            )
                        }
                    }
                }
                item {
                    // When ad is null, this item is still added but draws nothing.
                    uiState.ad?.let { ad ->
                        AndroidView(
                            factory = { context ->
                                AdView(context).apply {
                                    // The unit id and size are set before loadAd, as AdView
                                    // requires. The factory runs only when the view is created,
                                    // and update is empty, so a later change to ad in uiState does
                                    // not reach a view that already exists.
                                    adUnitId = ad.unitId
                                    setAdSize(ad.size)
                                    loadAd(ad.adRequest)
                                }
                            },
                            modifier = Modifier
                                .sizeIn(minHeight = 56.dp)
                                .fillParentMaxWidth(),
                            update = { }
                        )
                    }
                }
                item {
                    // With at most two items per row and weight(1f) on each, every row splits its
                    // width evenly. With five images, for example, the rows hold 2, 2 and 1, and
                    // the last image fills its row by itself.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        maxItemsInEachRow = 2,
                    ) {
                        // One modifier chain is built once and reused for every image. Each image
                        // then adds its own shared-element and click modifiers.
                        val boxModifier = Modifier
                            .padding(2.dp)
                            .height(350.dp)
                            .weight(1f)
                            .clip(RoundedCornerShape(8.dp))
                        uiState.images.forEachIndexed { index, url ->
                            GlideImage(
                                model = url,
                                contentDescription = "",
                                modifier = with(sharedTransitionScope) {
                                    // The key combines the URL and the index, so "a.jpg" at index
                                    // 3 becomes "a.jpg-3". Two copies of the same URL therefore
                                    // get different keys. The preview screen must build the same
                                    // key for the transition to match.
                                    boxModifier
                                        .sharedElement(
                                            state = rememberSharedContentState(
                                                key = "$url-$index"
                                            ),
                                            animatedVisibilityScope = animatedContentScope,
                                        )
                                }
                                    .clickable {
                                        // The view model is told about the request before
                                        // navigation starts, using the same url and index that are
                                        // passed to the preview route.
                                        onNavigateToPreviewRequested(url, index)
                                        navigateToPreview(url, index)
                                    },
                                contentScale = ContentScale.Crop,
                                transition = com.bumptech.glide.integration.compose.CrossFade(
                                    SpringSpec(
                                        stiffness = 200f
                                    )
                                )
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }
}

/**
 * The preview draws only the content given to DraletorTheme. It does not use ExampleScreen, a view
 * model or any state.
 */
@Preview(showBackground = true)
@Composable
fun ScreenPreview() {
    DraletorTheme(content = ComposableSingletonsExampleScreenKt.previewPromptCard)
}
