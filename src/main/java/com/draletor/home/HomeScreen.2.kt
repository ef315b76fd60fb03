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
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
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
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.util.lerp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.android.billingclient.api.BillingFlowParams
import com.draletor.billing.DraletorBilling
import com.draletor.home.bottomsheet.DraletorPlansBottomSheet
import com.draletor.home.view_state.HomeScreenCounter
import com.draletor.home.view_state.HomeScreenUiState
import com.draletor.home.view_state.LobbyItem
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.components.DraletorComposer
import ui.components.bottomsheet.FaceNotFoundBottomSheet
import ui.components.bottomsheet.NSFWBottomSheet
import ui.components.bottomsheet.PreRatingBottomSheet
import ui.theme.DraletorTheme

@Composable
internal fun HomeRoute(
    viewModel: HomeScreenViewModel = hiltViewModel(),
    paddingValues: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    navigateToPreview: (String, Int) -> Unit,
    onMoreExample: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED and resumes when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiCounterState by viewModel.uiCounterState.collectAsStateWithLifecycle()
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
    onPaymentFlowFinish: (String) -> Unit,
    draletorBilling: DraletorBilling,
    onPaymentHandled: () -> Unit,
    onMoreExample: () -> Unit
) {
    // imePadding keeps the composer above the keyboard. The outer bottom padding is applied here,
    // and consumeWindowInsets stops children from applying the same insets again.
    Column(
        modifier = Modifier.imePadding().fillMaxSize()
            .padding(bottom = paddingValues.calculateBottomPadding())
            .consumeWindowInsets(paddingValues)
    ) {
        val activity = LocalContext.current
        // The lobby is shown only when there are no generated items, there is at least one lobby
        // item, and nothing is loading. The non-empty check keeps the pager's page count above
        // zero.
        if (uiState.items.isEmpty() && uiState.lobbyItems.isNotEmpty() && !uiState.loading) {
            HomeAnimation(
                Modifier.weight(1f).padding(paddingValues),
                lobbyItems = uiState.lobbyItems,
                onAnimationDone = viewModel::onLobbyAnimationEnd,
                onMoreExample = onMoreExample
            )
        } else {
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
                // While loading, four placeholder cells fill two rows of the two-column grid.
                if (uiState.loading) {
                    items(4) {
                        Placeholder(it)
                    }
                } else {
                    if (uiState.items.isNotEmpty()) {
                        itemsIndexed(uiState.items) { index, item ->
                            GeneratedImage(
                                index,
                                item.url,
                                item.isFaceSafe == false,
                                sharedTransitionScope,
                                animatedContentScope,
                                navigateToPreview,
                                onOpenGeneratedImageRequested
                            )
                        }
                    }
                }
            }
        }
        PlayStoreBilling(
            uiState.usageState.productDetailsParams,
            onPaymentHandled,
            draletorBilling,
            onPaymentFlowFinish
        )

        if (uiState.usageState.showPaymentBottomSheet) {
            DraletorPlansBottomSheet(
                onDismissed = { viewModel.onPlansBottomSheetDismissed() },
                onPackageSelect = viewModel::onPackageSelected,
            )
        }
        // The face error sheet is also reused for the generic error flag.
        if (uiState.showFaceErrorBottomSheet || uiState.error) {
            FaceNotFoundBottomSheet {
                viewModel.onFaceErrorBottomSheetDismiss()
            }
        }
        if (uiState.showRatingBottomSheet) {
            PreRatingBottomSheet(
                onLoveIt = {
                    (activity as? Activity)?.let { activity ->
                        viewModel.onLoveItClicked(activity)
                    }
                },
                onNope = {
                    viewModel.onNopeClicked(activity)
                },
                onDismiss = {
                    viewModel.ondDismiss()
                }
            )
        }
        if (uiState.showNSFWBottomSheet != null) {
            NSFWBottomSheet(
                message = uiState.showNSFWBottomSheet.nsfwExplainMessage
            ) {
                viewModel.onNSFWBottomSheetDismiss()
            }
        }
        DraletorComposer(
            promptError = uiState.promptErrorState,
            modelError = uiState.mainImageErrorState,
            count = uiCounterState.count,
            loading = uiState.loading,
            onAdsRequest = viewModel::onPlansBottomSheetDismissed,
            onGenerateImageRequest = viewModel::onGenerateImageRequest,
            onRandomRequest = viewModel::onRandomPromptRequested,
            randomEnquiry = uiState.randomPrompt.prompt,
            randomEnquiryLoading = uiState.randomPrompt.isLoading,
            onStartRandomAnimation = viewModel::onRandomStart,
            onEndRandomAnimation = viewModel::onRandomEnd
        )
    }
}

@Composable
private fun PlayStoreBilling(
    productDetailsParams: List<BillingFlowParams.ProductDetailsParams>?,
    onPaymentHandled: () -> Unit,
    billing: DraletorBilling,
    onPaymentFlowFinish: (String) -> Unit
) {
    // This runs in composition, not in an effect, so it acts on every composition pass where the
    // params are non-null. onPaymentHandled is called first on that pass, even when the context
    // below turns out not to be an Activity and no flow is launched.
    productDetailsParams?.let{
        onPaymentHandled()
        val activity = LocalContext.current as? Activity
        activity?.let{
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

        GlideImage(
            model = url,
            contentDescription = "",
            modifier = Modifier.clickable {
                // The view model is told which index was opened before navigation starts.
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
    // The page count is read through a lambda, so it follows lobbyItems.size on each read.
    val pagerState = rememberPagerState(pageCount = { lobbyItems.size })
    val scope = rememberCoroutineScope()
    var text by remember { mutableStateOf("") }

    // snapshotFlow emits the current page once at start and again on each page change. Each
    // emission clears the typed text and then either ends the lobby or schedules the next page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            text = ""
            // The last page ends the lobby instead of scheduling another advance. With a single
            // lobby item, size - 1 is 0, so onAnimationDone fires on the first emission.
            if (page == lobbyItems.size - 1) {
                onAnimationDone()
            } else {
                // The delay runs in a separate coroutine so the collector stays free to receive
                // the next page change while the three seconds elapse.
                scope.launch {
                    // This is three seconds, 3000 ms, per page before advancing.
                    delay(TimeUnit.SECONDS.toMillis(3))
                    pagerState.animateScrollToPage(page + 1)
                }
            }
        }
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

            VerticalPager(
                pagerState,
                modifier = Modifier.padding(horizontal = 16.dp).sizeIn(maxHeight = 180.dp),
                userScrollEnabled = false
            ) { index ->
                Card(
                    modifier = Modifier
                        .animateContentSize()
                        .graphicsLayer {
                            // This is the distance in pages between this card and the current
                            // scroll position. For example, with currentPage 2, offset fraction
                            // 0.25 and index 3, it is |(2 - 3) + 0.25| = 0.75, so alpha =
                            // lerp(0.5, 1, 0.25) = 0.625.
                            val pageOffset =
                                ((pagerState.currentPage - index) + pagerState.currentPageOffsetFraction).absoluteValue

                            // We animate the alpha, between 50% and 100%
                            alpha = lerp(
                                start = 0.5f,
                                stop = 1f,
                                fraction = 1f - pageOffset.coerceIn(0f, 1f)
                            )
                        }
                ) {
                    when (val item = lobbyItems[index]) {
                        is LobbyItem.Text -> {
                            // The text types itself out one character every 20 ms, so a
                            // 50-character item takes about one second. The `text` state is shared
                            // by all pages and is reset to empty on each page change.
                            LaunchedEffect(Unit) {
                                val fullText = item.text
                                for (i in fullText.indices) {
                                    delay(20)
                                    text = fullText.substring(0, i + 1)
                                }

                            }
                            Text(
                                modifier = Modifier.defaultMinSize(minHeight = 180.dp)
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 32.dp),
                                text = text,
                                style = MaterialTheme.typography.headlineSmall,
                                textAlign = TextAlign.Center,
                                maxLines = Int.MAX_VALUE
                            )
                        }

                        is LobbyItem.Image -> {
                            AsyncImage(
                                model = item.url,
                                contentDescription = null,
                                modifier = Modifier.sizeIn(maxHeight = 180.dp),
                                contentScale = ContentScale.FillBounds,
                            )
                        }
                    }

                }
            }
            TextButton(onClick = { onMoreExample() }) {
                Text("More Examples \uD83D\uDC49")
            }

        }
    }
}
