/*
 * Three sheet states: plans loaded, loading failed or came back empty, and still loading.
 */
package com.draletor.home.bottomsheet

import ui.components.bottomsheet.HomePlanBottomSheetItem

sealed interface HomePlanBottomSheetUiState {
  data class Shown(internal val items: List<HomePlanBottomSheetItem>) : HomePlanBottomSheetUiState
  data object Error : HomePlanBottomSheetUiState
  data object Loading : HomePlanBottomSheetUiState
}
