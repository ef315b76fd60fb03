/*
 * Callback that resets the shared image Uri state to null when invoked.
 */
package ui.components

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class ClearImageUri(private val imageUri: MutableState<Uri?>) : () -> Unit {
    override fun invoke() {
        imageUri.value = null
    }
}
