/*
 * Closed set of two messages, each pairing a title and subtitle string resource ID.
 */
package ui.components.bottomsheet

import com.draletor.app.ui.R

sealed class NSFWExplainMessage private constructor(
    val title: Int,
    val subtitle: Int,
) {
    data object Filtered : NSFWExplainMessage(
        title = R.string.nsfw_filter_title,
        subtitle = R.string.nsfw_filter_subtitle,
    )

    data object FilteredAll : NSFWExplainMessage(
        title = R.string.nsfw_filter_filter_all_content_title,
        subtitle = R.string.nsfw_filter_filter_all_content_subtitle,
    )
}
