/*
 * Shows a modal sheet of plans whose content follows the view model's state: a loading
 * placeholder, the plan list, or nothing on error. A dismiss request goes to onDismiss, and a
 * selection goes to onPackageSelected.
 */
package com.draletor.home.bottomsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import ui.components.bottomsheet.PlanSelectionBottomSheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DraletorPlansBottomSheet(
  viewModel: HomePlanBottomSheetViewModel = hiltViewModel(),
  onDismiss: () -> Unit,
  onPackageSelected: (String) -> Unit
) {
  // Passing true skips the partially expanded state, so the sheet opens fully.
  val sheetState = rememberModalBottomSheetState(true)
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()
  ModalBottomSheet(
    onDismissRequest = { onDismiss() },
    sheetState = sheetState,
  ) {
    // Shown items are displayed in reverse of the billing order, so the last plan appears first.
    when (val state = uiState) {
      HomePlanBottomSheetUiState.Error -> {}
      HomePlanBottomSheetUiState.Loading -> PlanSelectionBottomSheet(
        loading = true,
        sheetState = sheetState,
      )
      is HomePlanBottomSheetUiState.Shown -> PlanSelectionBottomSheet(
        items = state.items.reversed(),
        onPackageSelected = onPackageSelected,
        sheetState = sheetState,
      )
    }
  }
}
