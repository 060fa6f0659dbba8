/*
 * Closes the edit dialog by clearing its shared visibility flag, without saving anything.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState

internal class HideEditDialogAction(
    private val showEditDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showEditDialog.value = false
    }
}
