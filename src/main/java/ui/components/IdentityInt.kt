/*
 * Passes its Int through unchanged, giving a full positive slide offset.
 */
package ui.components

internal object IdentityInt : (Int) -> Int {
    override fun invoke(int: Int) = int
}
