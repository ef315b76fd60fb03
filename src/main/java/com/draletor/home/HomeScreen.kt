package com.draletor.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.unit.dp
import ui.theme.shimmerLoadingAnimation

private object ComposableSingletons {
  /**
   * Grid cell placeholder; the Int index is ignored, so every cell is identical.
   */
  internal val lambda1: @Composable LazyGridItemScope.(Int) -> Unit = @Composable {
    // The transparent painter leaves only the shimmer visible, and clipping before the shimmer
    // keeps it inside the rounded corners.
    Image(
      painter = ColorPainter(Color.Transparent),
      contentDescription = "",
      modifier =
          Modifier.height(220.dp)
              .clip(RoundedCornerShape(8.dp))
              .shimmerLoadingAnimation(),
    )
  }

  internal val lambda2: @Composable () -> Unit = @Composable {
    // Empty list with no-op callbacks.
    HomeAnimation(Modifier, emptyList(), {}, {})
  }

  internal val lambda3: @Composable RowScope.() -> Unit = @Composable {
    Text("See more examples")
  }
}
