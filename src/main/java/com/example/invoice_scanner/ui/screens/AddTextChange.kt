/*
 * Writes each edited value straight into the shared add-field state, neither filtered nor trimmed.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState

internal class AddTextChange(
    private val addText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        addText.value = it
    }
}
