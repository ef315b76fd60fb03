/*
 * Declares the settings Preferences DataStore as a Context extension, along with the typed keys
 * kept in it.
 */
package com.draletor.home.data.repository.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one Preferences DataStore and the keys HomeLocalDataSource keeps in it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * Key names are the stored identity: renaming a string leaves values saved under the old name
 * unread. An absent count is read as one use, as HomeRulesTest checks.
 */
val EXAMPLE_COUNTER = intPreferencesKey("example_counter")
val THEME = intPreferencesKey("theme")
val WATCH_PREVIEW_COUNTER = intPreferencesKey("watch_preview_counter")
val GRANTER = booleanPreferencesKey("granter")
val RATING_BOTTOM_SHEET_RATE_ACTION = intPreferencesKey("rating_bottom_sheet_rate_action")
