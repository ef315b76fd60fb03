/*
 * Exposes the activity's UI state by reading the stored theme number from the local data source
 * and turning it into a DarkThemeConfig. The state stays Loading until a value other than the -1
 * placeholder arrives. Theme changes are written back through changeTheme, and the new stored
 * value then passes through the same mapping. Creating the view model launches the local grant
 * step, while runner separately activates remote config and connects billing.
 */
package com.draletor.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draletor.billing.DraletorBilling
import com.draletor.home.data.repository.local.IHomeLocalDataSource
import com.draletor.network.firebase.remote_config.IRemoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.theme.DarkThemeConfig

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    private val remote: IRemoteConfig,
    private val local: IHomeLocalDataSource,
    private val billing: DraletorBilling
) : ViewModel() {

    private val _uiState = MutableStateFlow(MainActivityUiState.Loading)

    /**
     * Sharing stops five seconds after the last collector leaves, so a short gap such as a
     * configuration change keeps the stored-theme read running.
     */
    private val themeFlow: StateFlow<Int?> = local.getTheme()
        .stateIn(
            scope = viewModelScope,
            initialValue = -1,
            started = SharingStarted.WhileSubscribed(5_000)
        )

    val uiState: StateFlow<MainActivityUiState> = combine(
        _uiState,
        themeFlow
    ) { _, integer ->
        println("BENS1 themeValue $integer")

        // -1 is the initial value before the stored theme has been read
        if (integer == -1) {
            MainActivityUiState.Loading
        } else {
            // The stored number is matched against enum ordinals, so 0 picks the first entry; a
            // null or out-of-range value such as 7 finds no match and falls back to FOLLOW_SYSTEM.
            val theme = DarkThemeConfig.entries.find {
                it.ordinal == integer
            } ?: DarkThemeConfig.FOLLOW_SYSTEM
            MainActivityUiState.Success(theme)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = MainActivityUiState.Loading
    )

    init {
        grantIfNecessary()
    }

    fun runner() {
        remote.activateRemoteConfig()
        billing.connectToBilling()
    }

    fun grantIfNecessary() {
        viewModelScope.launch {
            local.grantIfNecessary()
        }
    }

    fun changeTheme(value: Int) {
        viewModelScope.launch {
            local.updateTheme(value)
        }
    }
}
