/*
 * Creates a new observable Uri state starting at null, the value ClearImageUri restores.
 */
package ui.components

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ImageUriStateInitializer : () -> MutableState<Uri?> {
    override fun invoke() = mutableStateOf<Uri?>(null)
}
