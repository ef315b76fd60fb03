/*
 * Renders one navigation drawer entry showing a square preview image next to a single-line prompt.
 * The caller owns the selection state and the click handling, which are passed straight through to
 * the Material 3 drawer item.
 */
package ui.drawer_items.example

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Opts in to the experimental Material 3 and Glide Compose APIs this composable calls.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun DraletorExampleDrawerItem(
    previewImg: String,
    prompt: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {

    val scope = rememberCoroutineScope()

    // wrapContentSize lets the item take the size of its thumbnail and text row.
    NavigationDrawerItem(
        label = {

            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // The card fixes the thumbnail at 56dp square; Crop fills that square and trims
                // whatever overflows.
                Card(
                    modifier = Modifier.size(56.dp)
                ) {
                    GlideImage(
                        model = previewImg,
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                    )
                }
                // The Row aligns children to the top, but this text overrides that and centres
                // itself against the 56dp thumbnail; long prompts end in an ellipsis.
                Text(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.CenterVertically),
                    text = prompt,
                    style = MaterialTheme.typography.titleMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        selected = isSelected, onClick = { onClick() },
        modifier = Modifier.wrapContentSize()
    )

}
