/*
 * Opens the edit dialog by raising its shared visibility flag to true.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowEditDialogAction(
    private val showEditDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showEditDialog.value = true
    }
}
