/*
 * Loads plans from billing once, when the view model is created, and exposes the result as a
 * read-only state flow that starts as Loading.
 */
package com.draletor.home.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draletor.billing.DraletorBilling

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ui.components.bottomsheet.HomePlanBottomSheetItem

@HiltViewModel
class HomePlanBottomSheetViewModel @Inject constructor(
  private val billing: DraletorBilling
) : ViewModel() {
  private val _uiState =
    MutableStateFlow<HomePlanBottomSheetUiState>(HomePlanBottomSheetUiState.Loading)
  val uiState: StateFlow<HomePlanBottomSheetUiState> = _uiState.asStateFlow()

  init {
    viewModelScope.launch {
      // A null result and an empty list both fall through to Error; each product becomes an item
      // with its id, name, an empty third field and its one-time price text.
      billing.getPlans()?.map { product ->
        HomePlanBottomSheetItem(
          product.productId,
          product.name,
          "",
          product.oneTimePurchaseOfferDetails?.formattedPrice.toString()
        )
      }?.let { items ->
        if (items.isNotEmpty()) {
          _uiState.update { HomePlanBottomSheetUiState.Shown(items) }
          // Returning here keeps the Error update below from replacing Shown.
          return@launch
        }
      }
      _uiState.update { HomePlanBottomSheetUiState.Error }
    }
  }
}
