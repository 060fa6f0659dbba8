/*
 * Closes the delete dialog by setting its shared visibility flag to false, without touching the
 * option.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState

internal class HideDeleteDialogAction(
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
