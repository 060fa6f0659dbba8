/*
 * Click handler for the dismiss button that hands the dialog flag to a fresh
 * HideDeleteDialogAction each time it runs.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState

internal class DeleteDialogDismissAction(
  private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
  override operator fun invoke() {
    HideDeleteDialogAction(showDeleteDialog)()
  }
}
