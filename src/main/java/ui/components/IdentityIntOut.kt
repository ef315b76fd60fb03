/*
 * Identity mapping used as the downward exit offset of falling values.
 */
package ui.components

internal object IdentityIntOut : (Int) -> Int {
    override fun invoke(int: Int) = int
}
