/*
 * Opens the delete dialog by setting its shared flag to true. The dialog stays up until something
 * sets the flag false.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowDeleteDialogAction(
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = true
    }
}
