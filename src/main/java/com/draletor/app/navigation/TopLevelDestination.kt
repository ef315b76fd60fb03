/*
 * Defines the app's navigation targets, each serializable and holding a string resource id for its
 * title. Example and Preview carry their own data, and asList returns only Home.
 */
package com.draletor.app.navigation

import androidx.annotation.StringRes
import com.draletor.R
import java.io.Serializable

sealed class TopLevelDestination(@StringRes val titleTextId: Int) : Serializable {

    class Home : TopLevelDestination(R.string.app_name)

    class Example(val prompt: String, val previewImg: String)
        :  TopLevelDestination(R.string.example)

    /**
     * Has -1 instead of a string resource id, so it has no title to show.
     */
    data object ExampleDivider
        :  TopLevelDestination(-1)

    class Preview(val imgUrl: String? = null, val imgIndex: Int? = null)
        :  TopLevelDestination(R.string.app_name)

    companion object {
        fun asList(): List<Home> = listOf(
            Home(),
        )
    }
}
