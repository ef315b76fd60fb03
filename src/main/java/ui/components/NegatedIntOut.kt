/*
 * Negates its argument, sending the old value upward when the number rises.
 */
package ui.components

internal object NegatedIntOut : (Int) -> Int {
    override fun invoke(int: Int) = -int
}
