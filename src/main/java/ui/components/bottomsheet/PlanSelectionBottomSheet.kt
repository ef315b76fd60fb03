/*
 * Renders a bottom-sheet body that lists purchasable plans as equal-width cards and reports the
 * chosen plan's id once the sheet is hidden. The highlighted card's index lives in remembered
 * local state. Tapping a card updates it, which redraws the card borders and the animated price on
 * the pay button. Pressing the button first suspends while the given sheet state hides, and only
 * then invokes the selection callback, so the caller receives the id after the sheet animation
 * ends. While loading, the cards stay clickable but carry a shimmer modifier.
 */
package ui.components.bottomsheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ui.theme.DraletorTheme
import ui.theme.shimmerLoadingAnimation

/**
 * When onPackageSelected is null, pressing the pay button only hides the sheet; the items supply
 * the title, id and price read by each card.
 */
@Composable
fun PlanSelectionBottomSheet(
    loading: Boolean = false,
    items: List<HomePlanBottomSheetItem> = emptyList(),
    onPackageSelected: ((packageId: String) -> Unit)? = null,
    sheetState: SheetState
) {
    // Five gradient stops whose alpha rises to 0.5 in the middle and falls back to 0.1, so the
    // count badge is faintest at both ends; the first stop uses primaryContainer and the rest use
    // primary.
    val colors = listOf(
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.1f),
        MaterialTheme.colorScheme.primary.copy(alpha = 0.4f),
        MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
        MaterialTheme.colorScheme.primary.copy(alpha = 0.4f),
        MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
    )

    // Index into items, starting at the second entry; it is not keyed to items, so it keeps its
    // value when the list changes, and every lookup of it goes through getOrNull.
    var selectedPlan by remember { mutableStateOf(1) }

    // Scope tied to this composition, used to run the suspending sheet hide from the button's
    // click handler.
    val coroutineScope = rememberCoroutineScope()

    // navigationBarsPadding keeps the whole column, including the pay button, above the system
    // navigation bar.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
    ) {
        Text(
            text = "Unlock Your Creativity",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.CenterHorizontally),
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )

        Text(
            text = "with a One-Time Payment",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.CenterHorizontally),
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )

        // Check-marked feature line; the icon's end padding separates it from its label, and the
        // same layout repeats for the next feature.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 4.dp),
                tint = MaterialTheme.colorScheme.surfaceTint
            )

            Text(
                text = "Full HD",
                style = MaterialTheme.typography.titleMedium,
            )
        }

        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 4.dp),
                tint = MaterialTheme.colorScheme.surfaceTint
            )

            Text(
                text = "Ad-free",
                style = MaterialTheme.typography.titleMedium,
            )
        }

        Text(
            text = "Choose a plan:",
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            fontWeight = FontWeight.Bold,
        )

        // Setting the row limit to the item count keeps every card on one line, and weight(1f) on
        // each card splits the width equally, so with three plans each card takes a third.
        FlowRow(
            modifier = Modifier
                .padding(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            maxItemsInEachRow = items.size
        ) {
            items.forEachIndexed { index, item ->
                val cardShape = RoundedCornerShape(24.dp)

                // Only the card at selectedPlan gets a 2dp primary outline; the others pass null
                // and draw no border.
                val border = if (index == selectedPlan) {
                    BorderStroke(2.dp, MaterialTheme.colorScheme.primary)
                } else {
                    null
                }

                // The click only changes selectedPlan; nothing is reported to the caller until the
                // pay button is pressed.
                Card(
                    onClick = {
                        selectedPlan = index
                    },
                    modifier = if (loading) {
                        // Both branches share padding, height and weight; the loading branch only
                        // appends the shimmer effect, and the card's click handler stays active.
                        Modifier
                            .padding(4.dp)
                            .wrapContentHeight()
                            .weight(1f)
                            .shimmerLoadingAnimation()
                    } else {
                        Modifier
                            .padding(4.dp)
                            .wrapContentHeight()
                            .weight(1f)
                    },
                    shape = cardShape,
                    border = border
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The title is limited to one line with an ellipsis, so a long title
                        // cannot grow the card's height.
                        Text(
                            text = item.title,
                            modifier = Modifier
                                .padding(top = 8.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                        // Known plan ids map to the image count shown in the round badge, and any
                        // other id leaves the text empty so only the gradient circle is drawn; the
                        // padding before the background spaces the circle from its neighbours,
                        // while the padding after it insets the digit within the circle.
                        Text(
                            text = when (item.id) {
                                "two_photos_plan" -> "2"
                                "four_photos_plan" -> "4"
                                "eight_photos_plan" -> "8"
                                else -> ""
                            },
                            modifier = Modifier
                                .padding(vertical = 4.dp)
                                .background(
                                    brush = Brush.linearGradient(
                                        colors = colors,
                                    ),
                                    shape = CircleShape
                                )
                                .padding(16.dp),
                            color = MaterialTheme.colorScheme.onPrimary,
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.ExtraBold,
                        )

                        // The line break stacks the words, so each card reads count, "Images",
                        // "for", then the price.
                        Text(
                            text = "Images\nfor",
                            textAlign = TextAlign.Center,
                        )

                        Text(
                            text = item.price,
                            modifier = Modifier
                                .padding(vertical = 16.dp),
                            color = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    }
                }
            }
        }

        // The click launches the hide on the remembered scope, because hide() is a suspending
        // call.
        Button(
            onClick = {
                coroutineScope.launch {
                    // hide() suspends until the sheet animation finishes; invokeOnCompletion then
                    // runs the callback, and it also runs if the job is cancelled, for example
                    // when the composition leaves.
                    sheetState.hide()
                }.invokeOnCompletion {
                    // Sends the id of the item at selectedPlan, or an empty id when the index
                    // falls outside the list.
                    onPackageSelected?.invoke(items.getOrNull(selectedPlan)?.id ?: "")
                }
            },
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 24.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
        ) {
            // Recomputed on each recomposition, so selecting another card changes the target state
            // of the animation below.
            val price = items.getOrNull(selectedPlan)?.price.toString()

            Row(
                verticalAlignment = Alignment.Top,
            ) {
                Text(text = "Pay now ")
                // Direction is chosen by String comparison, character by character, not by numeric
                // value. Going from "4.99" to "8.99", the new text is greater, so it slides in
                // from below while the old text slides out upward. Going from "9.99" to "19.99"
                // counts as smaller because '1' sorts before '9', so the text slides downward.
                // SizeTransform(false) turns off clipping, so the sliding text stays visible while
                // the size animates.
                AnimatedContent(
                    targetState = price,
                    transitionSpec = {
                        if (targetState > initialState) {
                            (slideInVertically { height -> height } + fadeIn())
                                .togetherWith(slideOutVertically { height -> -height } + fadeOut())
                                .using(SizeTransform(false))
                        } else {
                            (slideInVertically { height -> -height } + fadeIn())
                                .togetherWith(slideOutVertically { height -> height } + fadeOut())
                                .using(SizeTransform(false))
                        }
                    }, label = ""
                ) { price ->
                    Text(text = price)
                }
            }
        }
    }
}

/**
 * Light and dark previews of an empty theme body; no sheet content is composed here.
 */
@PreviewLightDark
@Composable
fun PlanSelectionBottomSheetPreview() {
    DraletorTheme {

    }
}
