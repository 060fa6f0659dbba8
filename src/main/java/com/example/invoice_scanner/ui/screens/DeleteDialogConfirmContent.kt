/*
 * Builds the confirm button of the delete dialog. Its click runs DeleteOptionAction with the view
 * model, the option and the dialog flag, and its label comes from DeleteDialogTexts.deleteButton.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.invoice_scanner.data.model.SettingOption
import com.example.invoice_scanner.viewmodel.SettingsViewModel

internal class DeleteDialogConfirmContent(
    private val viewModel: SettingsViewModel,
    private val option: SettingOption,
    private val showDeleteDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    // The click action is built anew on every composition rather than remembered.
    TextButton(onClick = DeleteOptionAction(viewModel, option, showDeleteDialog), content =
        DeleteDialogTexts.deleteButton)
  }
}
