/*
 * Deletes the given option through the view model, then closes the delete dialog by clearing its
 * shared flag.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState
import com.example.invoice_scanner.data.model.SettingOption
import com.example.invoice_scanner.viewmodel.SettingsViewModel

internal class DeleteOptionAction(
    private val viewModel: SettingsViewModel,
    private val option: SettingOption,
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteOption(option)
        // The flag is lowered after the delete call, so one press both acts and dismisses.
        showDeleteDialog.value = false
    }
}
