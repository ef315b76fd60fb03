/*
 * Creates a new observable prompt text state starting empty, which typePrompt later fills.
 */
package ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PromptStateInitializer : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
