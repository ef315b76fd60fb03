/*
 * Plan entry for a bottom sheet; all fields, including price, are Strings.
 */
package ui.components.bottomsheet

data class HomePlanBottomSheetItem(
    val id: String,
    val title: String,
    val description: String,
    val price: String,
)
