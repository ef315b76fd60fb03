/*
 * Renders one grid cell by passing the url and blur of the item at the given index to
 * GeneratedImage, along with both shared transition scopes and both callbacks.
 */
package com.draletor.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.draletor.home.view_state.HomeImage

class HomeScreenItemContent(
  private val items: List<HomeImage>,
  private val sharedTransitionScope: SharedTransitionScope,
  private val animatedContentScope: AnimatedContentScope,
  private val navigateToPreview: (String, Int) -> Unit,
  private val onOpenGeneratedImageRequested: (Int) -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyGridItemScope, index: Int) {
    // The index is read from items directly, so it must be a valid position in that list.
    items[index].apply {
      GeneratedImage(index, url, blur,sharedTransitionScope, animatedContentScope, navigateToPreview, onOpenGeneratedImageRequested)
    }
  }
}
