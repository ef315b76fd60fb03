/*
 * Keeps the example screen's reusable composable lambdas as mutable properties of one internal
 * object: a top spacer for a lazy list, two copy icons and a preview prompt card. The preview card
 * wraps the preview card content, which places the preview copy icon inside an icon button, so
 * these nest and are read when composition runs. Since each is a var, reassigning one changes what
 * later compositions draw.
 */
package com.draletor.example

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.draletor.app.ui.R

internal object ComposableSingletonsExampleScreenKt {

  /**
   * The LazyItemScope receiver is needed for fillParentMaxWidth, which fixes the width to the
   * list's width first, so the later size call only sets the height to 24dp.
   */
  internal var topSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.fillParentMaxWidth().size(24.dp))
  }

  /**
   * Same icon as previewCopyIcon, with an empty content description.
   */
  internal var copyIcon: @Composable () -> Unit = {
    Icon(imageVector = ImageVector.vectorResource(R.drawable.rounded_content_copy_24), contentDescription = "")
  }

  internal var previewCopyIcon: @Composable () -> Unit = {
    Icon(imageVector = ImageVector.vectorResource(R.drawable.rounded_content_copy_24), contentDescription = "")
  }

  /**
   * Shows the literal text "uiState.prompt" rather than a state value, padded 12dp at the sides
   * and 16dp on top, then an icon button whose click does nothing.
   */
  internal var previewPromptCardContent: @Composable ColumnScope.() -> Unit = {
    Text(
      text = "uiState.prompt",
      style = MaterialTheme.typography.titleMedium,
      modifier = Modifier.padding(horizontal = 12.dp).padding(top = 16.dp),
    )
    IconButton(onClick = { }, content = previewCopyIcon)
  }

  /**
   * Card body is previewPromptCardContent, so previewPromptCardContent must already be set when
   * this runs.
   */
  internal var previewPromptCard: @Composable () -> Unit = {
    Card(
      modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 24.dp).fillMaxWidth(),
      content = previewPromptCardContent,
    )
  }
}
