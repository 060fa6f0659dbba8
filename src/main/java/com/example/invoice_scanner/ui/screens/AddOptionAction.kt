/*
 * Adds a new option to the current category from the shared add-field text, then clears the field
 * and drops focus.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.example.invoice_scanner.viewmodel.SettingsViewModel

internal class AddOptionAction(
    private val viewModel: SettingsViewModel,
    private val currentCategory: String,
    private val focusManager: FocusManager,
    private val addText: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Blank or whitespace-only input does nothing. Otherwise the text is trimmed first, so "
        // x " is passed as "x".
        if (addText.value.isNotBlank()) {
            viewModel.addOption(
                currentCategory,
                addText.value.trim()
            )
            // Reset happens only after a successful add call.
            addText.value = ""
            focusManager.clearFocus()
        }
    }
}
