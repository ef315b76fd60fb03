/*
 * Negates its argument, so falling values enter from one full height above.
 */
package ui.components

internal object NegatedIntIn : (Int) -> Int {
    override fun invoke(int: Int) = -int
}
