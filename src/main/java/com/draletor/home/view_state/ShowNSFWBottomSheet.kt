/*
 * Wraps one NSFWExplainMessage in a value type with structural equality.
 */
package com.draletor.home.view_state

import ui.components.bottomsheet.NSFWExplainMessage

data class ShowNSFWBottomSheet(
    val nsfwExplainMessage: NSFWExplainMessage
)
