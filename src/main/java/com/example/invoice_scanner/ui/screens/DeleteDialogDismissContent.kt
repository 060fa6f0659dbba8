/*
 * Builds the cancel button of the delete dialog. Its label comes from
 * DeleteDialogTexts.cancelButton, and its click hides the dialog through
 * DeleteDialogDismissAction.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DeleteDialogDismissContent(
  private val showDeleteDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    // remember keeps one handler instance for this call site across recompositions instead of
    // allocating a new one each time.
    TextButton(onClick = remember { DeleteDialogDismissAction(showDeleteDialog) }, content =
        DeleteDialogTexts.cancelButton)
  }
}
