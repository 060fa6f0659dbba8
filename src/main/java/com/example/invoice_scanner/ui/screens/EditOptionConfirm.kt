/*
 * Confirms an edit by passing the trimmed text to onConfirm. Blank input leaves onConfirm
 * uncalled.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState

internal class EditOptionConfirm(
    private val onConfirm: (String) -> Unit,
    private val text: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        if (text.value.isNotBlank()) {
            onConfirm(text.value.trim())
        }
    }
}
