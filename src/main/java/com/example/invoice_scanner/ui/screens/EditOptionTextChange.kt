/*
 * Copies each new text from the edit field into shared state, without trimming.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState

internal class EditOptionTextChange(
    private val text: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
    }
}
