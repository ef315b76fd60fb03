/*
 * Builds the home screen of the image generator. HomeRoute collects the view model's UI state and
 * counter flows and hands them, with the view model's callbacks, to HomeScreen. HomeScreen shows
 * one of two things: an animated pager of lobby examples, or a two-column grid of generated images
 * or loading placeholders. Below that come the prompt composer and whichever bottom sheets the
 * state flags ask for. Purchases are driven by state: a non-null list of product details in the
 * usage state starts the billing flow through PlayStoreBilling. Each grid image is a
 * GeneratedImage whose shared-element key links it to the preview it opens.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class, ExperimentalGlideComposeApi::class)

package com.draletor.home

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.android.billingclient.api.BillingFlowParams
import com.draletor.billing.DraletorBilling
import com.draletor.home.bottomsheet.DraletorPlansBottomSheet
import com.draletor.home.view_state.HomeScreenCounter
import com.draletor.home.view_state.HomeScreenUiState
import com.draletor.home.view_state.LobbyItem
import ui.components.DraletorComposer
import ui.components.bottomsheet.FaceNotFoundBottomSheet
import ui.components.bottomsheet.NSFWBottomSheet
import ui.components.bottomsheet.PreRatingBottomSheet
import ui.theme.DraletorTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import ui.theme.shimmerLoadingAnimation

/**
 * Each lambda is a val of this object, so it is created once and the same instance is reused on
 * every recomposition.
 */
private object ComposableSingletons {
  /**
   * Placeholder grid cell: a transparent image 220 dp tall with rounded corners and the shimmer
   * modifier. The Int item index is ignored, so every placeholder looks the same.
   */
  internal val loadingCell: @Composable LazyGridItemScope.(Int) -> Unit = @Composable {
    Image(
      painter = ColorPainter(Color.Transparent),
      contentDescription = "",
      modifier =
          Modifier.height(220.dp)
              .clip(RoundedCornerShape(8.dp))
              .shimmerLoadingAnimation(),
    )
  }

  /**
   * Runs the lobby animation with no items and no-op callbacks. With an empty list the pager has
   * zero pages.
   */
  internal val emptyLobby: @Composable () -> Unit = @Composable {
    HomeAnimation(Modifier, emptyList(), {}, {})
  }

  internal val seeMoreExamplesLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("See more examples")
  }
}

/**
 * Gets the view model from Hilt by default and collects uiState and uiCounterState only while the
 * lifecycle is at least started, then passes both to HomeScreen.
 */
@Composable
internal fun HomeRoute(
    viewModel: HomeScreenViewModel = hiltViewModel(),
    paddingValues: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    navigateToPreview: (String, Int) -> Unit,
    onMoreExample: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiCounterState by viewModel.uiCounterState.collectAsStateWithLifecycle()
    // The view model goes in both as an object and as bound method references. onPreviewRequested
    // becomes onOpenGeneratedImageRequested, so tapping an image reports its index to the view
    // model before navigating.
    HomeScreen(
        paddingValues,
        uiState, viewModel, sharedTransitionScope, animatedContentScope, navigateToPreview,
        viewModel::onPreviewRequested,
        uiCounterState,
        viewModel::onPaymentFlowFinish,
        viewModel.billing,
        viewModel::onPaymentHandled,
        onMoreExample
    )
}

@Composable
internal fun HomeScreen(
    paddingValues: PaddingValues,
    uiState: HomeScreenUiState,
    viewModel: HomeScreenViewModel,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    navigateToPreview: (String, Int) -> Unit,
    onOpenGeneratedImageRequested: (Int) -> Unit,
    uiCounterState: HomeScreenCounter,
    onPaymentFlowFinish: (String?) -> Unit,
    draletorBilling: DraletorBilling,
    onPaymentHandled: () -> Unit,
    onMoreExample: () -> Unit
) {
    // imePadding lifts the whole column, composer included, above the keyboard. The scaffold's
    // bottom padding is applied here and then consumed, so inset-aware modifiers inside do not add
    // it again.
    Column(
        modifier = Modifier.imePadding().fillMaxSize()
            .padding(bottom = paddingValues.calculateBottomPadding())
            .consumeWindowInsets(paddingValues)
    ) {
        val context = LocalContext.current
        // The lobby animation appears only when nothing has been generated, there are lobby
        // examples and no request is loading. For example, empty items, three lobby items and
        // loading false shows the pager, while loading true switches to the grid and its
        // placeholders.
        if (uiState.items.isEmpty() && uiState.lobbyItems.isNotEmpty() && !uiState.loading) {
            HomeAnimation(
                Modifier.weight(1f).padding(paddingValues),
                lobbyItems = uiState.lobbyItems,
                onAnimationDone = viewModel::onLobbyAnimationEnd,
                onMoreExample = onMoreExample
            )
        } else {
            // Two fixed columns with 4 dp gaps. The scaffold padding goes in as contentPadding, so
            // items can scroll through the padded area instead of being cut off at it.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(start = 2.dp, end = 2.dp)
                    .fillMaxSize()
                    .weight(1f)
                    .consumeWindowInsets(paddingValues),
                contentPadding = paddingValues,
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                if (uiState.loading) {
                    // While loading, exactly four shimmer cells fill two rows and any generated
                    // items are hidden.
                    items(4, itemContent = ComposableSingletons.loadingCell)
                } else {
                    if (uiState.items.isNotEmpty()) {
                        // Keys are the item positions, so an item keeps its key only while its
                        // index stays the same. Each item takes one column, so 5 items lay out as
                        // rows of 2, 2 and 1.
                        items(
                            count = uiState.items.size,
                            key = HomeScreenItemKey({ index, _ -> index }, uiState.items),
                            span = HomeScreenItemSpan({ _, _ -> GridItemSpan(1) }, uiState.items),
                            contentType = HomeScreenItemContentType(uiState.items)
                        ) { index ->
                            HomeScreenItemContent(
                                uiState.items,
                                sharedTransitionScope,
                                animatedContentScope,
                                navigateToPreview,
                                onOpenGeneratedImageRequested
                            )(this, index)
                        }
                    }
                }
            }
        }
        // Composed on every pass of HomeScreen after the main content. It does nothing unless the
        // usage state holds product details to buy.
        PlayStoreBilling(
            uiState.usageState.productDetailsParams,
            onPaymentHandled,
            draletorBilling,
            onPaymentFlowFinish
        )

        if (uiState.usageState.showPaymentBottomSheet) {
            DraletorPlansBottomSheet(
                onDismiss = { viewModel.onPlansBottomSheetDismissed() },
                onPackageSelected = viewModel::onPackageSelected,
            )
        }
        // The face error sheet is also reused for the generic error flag; dismissing it clears both.
        if (uiState.showFaceErrorBottomSheet || uiState.error) {
            FaceNotFoundBottomSheet {
                viewModel.onFaceErrorBottomSheetDismiss()
            }
        }
        // Love it acts only when the context is an Activity and otherwise does nothing; Nope takes
        // the plain context.
        if (uiState.showRatingBottomSheet) {
            PreRatingBottomSheet(
                onLoveItClick = {
                    (context as? Activity)?.let { activity ->
                        viewModel.onLoveItClicked(activity)
                    }
                },
                onNopeClick = {
                    viewModel.onNopeClicked(context)
                },
                onDismiss = {
                    viewModel.onDismiss()
                }
            )
        }
        // A non-null value both opens the sheet and carries the message shown in it.
        if (uiState.showNSFWBottomSheet != null) {
            NSFWBottomSheet(
                nsfwExplainMessage = uiState.showNSFWBottomSheet.nsfwExplainMessage
            ) {
                viewModel.onNSFWBottomSheetDismiss()
            }
        }
        // Always composed below the lobby or grid, because those take the remaining height through
        // weight(1f). It receives the loading flag, the count from uiCounterState and the random
        // prompt state.
        DraletorComposer(
            promptInError = uiState.promptErrorState,
            mainImageInError = uiState.mainImageErrorState,
            uiCounterState = uiCounterState.count,
            loadingState = uiState.loading,
            onPlansBottomSheetDismissed = viewModel::onPlansBottomSheetDismissed,
            onGenerateImageRequest = viewModel::onGenerateImageRequest,
            onRandomPromptRequested = viewModel::onRandomPromptRequested,
            randomPrompt = uiState.randomPrompt.prompt,
            randomPromptStateLoading = uiState.randomPrompt.isLoading,
            onRandomStart = viewModel::onRandomStart,
            onRandomEnd = viewModel::onRandomEnd
        )
    }
}

@Composable
private fun PlayStoreBilling(
    productDetailsParams: List<BillingFlowParams.ProductDetailsParams>?,
    onPaymentHandled: () -> Unit,
    billing: DraletorBilling,
    onPaymentFlowFinish: (String?) -> Unit
) {
    // Runs during composition whenever productDetailsParams is non-null. onPaymentHandled is
    // called first, even when no Activity is found, and the purchase flow starts only when the
    // current context is an Activity.
    productDetailsParams?.let{
        onPaymentHandled()
        val activity = LocalContext.current as? Activity
        activity?.let{
            // The flow's result string, which may be null, is passed unchanged to
            // onPaymentFlowFinish.
            billing.launchThePurchaseFlow(activity, productDetailsParams) { onPaymentFlowFinish(it) }
        }
    }
}

@Composable
fun GeneratedImage(
    index: Int,
    url: String,
    blur: Boolean,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    navigateToPreview: (String, Int) -> Unit,
    onOpenGeneratedImageRequested: (Int) -> Unit
) {
    with(sharedTransitionScope) {

        // Crops the image to fill its cell, blurs it by 15 dp when blur is set, and fades it in
        // with a soft spring of stiffness 50.
        GlideImage(
            model = url,
            contentDescription = "",
            modifier = Modifier.clickable {
                // The caller is told about the tap before navigation starts.
                onOpenGeneratedImageRequested(index)
                navigateToPreview(url, index)
            }.sharedElement(
                sharedTransitionScope.rememberSharedContentState(key = "$url-$index"),
                animatedVisibilityScope = animatedContentScope
            ).clip(RoundedCornerShape(8.dp))
                .blur(if (blur) 15.dp else 0.dp),
            contentScale = ContentScale.Crop,
            transition = CrossFade(SpringSpec(stiffness = 50f))
        )
    }
}

@Composable
internal fun Tester() {
    // Wraps no content, so it renders only the theme.
    DraletorTheme {
    }
}

@Composable
private fun HomeAnimation(
    modifier: Modifier,
    lobbyItems: List<LobbyItem>,
    onAnimationDone: () -> Unit,
    onMoreExample: () -> Unit
) {
    // The page count is read through a lambda, so the pager sees the current size of lobbyItems.
    val pagerState = rememberPagerState(pageCount = { lobbyItems.size })
    val scope = rememberCoroutineScope()
    // Holds the prompt text being typed. The collector writes it and each card reads it, so all
    // cards share one animated string.
    val text = remember { mutableStateOf("") }

    // snapshotFlow emits the current page once at start and again on each page change. Each
    // emission types and erases that page's prompt, then reports the end and advances the pager.
    LaunchedEffect(pagerState) {
        // The effect is keyed only on pagerState, so a new lobbyItems list does not restart the
        // collector, which keeps the list it was launched with.
        snapshotFlow(HomeAnimationCurrentPage(pagerState))
            .collect(HomeAnimationCollector(lobbyItems, onAnimationDone, scope, text, pagerState))
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Your photos and prompts elevated by AI",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center
            )

            // User scrolling is off, so the page changes only when the collector moves the pager.
            // The pager's height is capped at 180 dp.
            VerticalPager(
                pagerState,
                modifier = Modifier.padding(horizontal = 16.dp).sizeIn(maxHeight = 180.dp),
                userScrollEnabled = false
            ) { index ->
                Card(
                    modifier = Modifier
                        .animateContentSize()
                        .graphicsLayer(HomeAnimationAlphaBlock(pagerState, index))
                ) {
                    // The card content is built from the lobby item at this index together with
                    // the shared typed text.
                    HomeAnimationCardContent(lobbyItems, index, text)(this)
                }
            }
            TextButton(onClick = { onMoreExample() }) {
                Text("More Examples \uD83D\uDC49")
            }

        }
    }
}
