/*
 * Types text into the prompt state one character every 80 ms, so ten characters take 800 ms.
 */
package ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.delay

internal suspend fun typePrompt(
    text: String,
    prompt: MutableState<String>,
    feedback: HapticFeedback,
) {
    // Clearing first makes a repeat call restart from empty instead of appending.
    prompt.value = ""

    text.forEach {
        // Each comma also triggers a long-press haptic pulse.
        if (it == ',') feedback.performHapticFeedback(HapticFeedbackType.LongPress)
        prompt.value += it
        delay(80L)
    }
}
