/*
 * Persists home-screen state in the app's preferences DataStore: a usage allowance, the theme, a
 * watch-preview counter and the user's rating-sheet choice. Reads either expose a Flow of values
 * or take the first snapshot. Every write goes through a single edit transaction. Prompt and lobby
 * data come straight from PromptGenerator. grantIfNecessary has to run before decrements have any
 * effect, because decrementUsageCount leaves an absent counter untouched.
 */
package com.draletor.home.data.repository.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.draletor.network.firebase.remote_config.IRemoteConfig
import com.draletor.rate_helper.RateHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class HomeLocalDataSource @Inject constructor(
    @ApplicationContext
    val context: Context,
    private val remoteConfig: IRemoteConfig,
) : IHomeLocalDataSource {

    override fun getUsageCount(): Flow<Int> {
        // An unset counter reads as 1 until grantIfNecessary stores a value.
        return context.dataStore.data.map { preferences ->
            preferences[EXAMPLE_COUNTER] ?: 1
        }
    }

    override fun getTheme(): Flow<Int?> {
        return context.dataStore.data.map { preferences ->
            preferences[THEME]
        }
    }

    override suspend fun getWatchPreviewCounter(): Int {
        return context.dataStore.data.firstOrNull()?.let { preferences ->
            preferences[WATCH_PREVIEW_COUNTER] ?: 0
        } ?: 0
    }

    override suspend fun updateTheme(theme: Int) {
        context.dataStore.edit { settings ->
            settings[THEME] = theme
        }
    }

    override fun getRandomPrompt(): String {
        return PromptGenerator.getRandomPrompt()
    }

    override suspend fun grantIfNecessary() {
        val initialized = context.dataStore.data.map { preferences ->
            preferences[GRANTER] ?: false
        }.first()
        if (initialized) return

        // The flag and the counter are written in the same edit. A failed or empty remote result
        // still marks the grant as done, with 3 as the fallback count.
        val remoteCount = remoteConfig.getExampleCount()
        context.dataStore.edit { settings ->
            settings[GRANTER] = true
            settings[EXAMPLE_COUNTER] = remoteCount.getOrNull() ?: 3
        }
    }

    override suspend fun decrementUsageCount() {
        context.dataStore.edit { settings ->
            settings[EXAMPLE_COUNTER]?.let {
                // Keeps the count from going below zero. A missing key skips the whole block.
                if (it == 0) return@edit
                settings[EXAMPLE_COUNTER] = it - 1
            }
        }
    }

    override suspend fun updateWatchPreviewCounter() {
        context.dataStore.edit { settings ->
            var counter = settings[WATCH_PREVIEW_COUNTER] ?: 0
            counter += 1
            settings[WATCH_PREVIEW_COUNTER] = counter
            if (counter > 0) {
                val userChoice = getUserRatingSelection()
                // On every fourth preview (4, 8, 12…), a DISMISS choice is replaced with -1.
                // getUserRatingSelection maps -1 to null, so the choice then reads as unset.
                if (counter % 4 == 0 && userChoice == RateHelper.RateValue.DISMISS) {
                    settings[RATING_BOTTOM_SHEET_RATE_ACTION] = -1
                }
            }
        }
    }

    /**
     * Stores the enum ordinal, so reordering RateValue changes what saved values mean.
     */
    override suspend fun setUserRatingSelection(value: RateHelper.RateValue) {
        context.dataStore.edit { settings ->
            settings[RATING_BOTTOM_SHEET_RATE_ACTION] = value.ordinal
        }
    }

    override suspend fun getUserRatingSelection(): RateHelper.RateValue? {
        // Ordinals outside the enum range, including -1, give null rather than throwing.
        return context.dataStore.data.firstOrNull()?.let { preferences ->
            preferences[RATING_BOTTOM_SHEET_RATE_ACTION]?.let { RateHelper.RateValue.entries.getOrNull(it) }
        }
    }

    override fun getLobbyItems(): List<Pair<String, String>> = PromptGenerator.getLobbyItems()

}
