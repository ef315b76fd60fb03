/*
 * Draws one pager page's card as a row with the lobby item image for that page beside the text
 * held in textState. The composable reads textState.value, so each change another caller makes to
 * that state recomposes the row and shows the new text.
 */
package com.draletor.home

import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.draletor.home.view_state.LobbyItem

internal class HomeAnimationCardContent(
    private val lobbyItems: List<LobbyItem>,
    private val page: Int,
    private val textState: MutableState<String>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A page with no lobby item passes an empty-string model. The image keeps its 180 dp
            // size either way and is cropped to fill it.
            GlideImage(
                model = lobbyItems.getOrNull(page)?.url ?: "",
                contentDescription = "",
                modifier = Modifier
                    .size(180.dp),
                contentScale = ContentScale.Crop,
                transition = CrossFade(animationSpec = spring(stiffness = 50f))
            )
            // The horizontal padding drops to zero while the text is empty, so no gap is left
            // beside the image when nothing is shown.
            Text(
                text = textState.value,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = if(textState.value.isNotEmpty()) 8.dp else 0.dp),
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
