/*
 * Immutable snapshot of the home screen's state. The defaults give the starting state: empty
 * prompt and image, empty lists, index zero, no error flags and no sheet shown.
 */
package com.draletor.home.view_state

import android.net.Uri

data class HomeScreenUiState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val promptErrorState: Boolean = false,
    val mainImageErrorState: Boolean = false,
    val userInputs: UserInputs = UserInputs(prompt = "", mainImageUrl = Uri.EMPTY),
    val usageState: UsageState = UsageState(0, false, null),
    val randomPrompt: RandomPrompt = RandomPrompt(),
    val items: List<HomeImage> = emptyList(),
    val lobbyItems: List<LobbyItem> = emptyList(),
    val lobbyIndex: Int = 0,
    val showFaceErrorBottomSheet: Boolean = false,
    val showRatingBottomSheet: Boolean = false,
    val showNSFWBottomSheet: ShowNSFWBottomSheet? = null
)
