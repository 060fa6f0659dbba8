/*
 * Saves an edited value: it sends the view model a copy of the option with only value replaced,
 * then closes the edit dialog.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.runtime.MutableState
import com.example.invoice_scanner.data.model.SettingOption
import com.example.invoice_scanner.viewmodel.SettingsViewModel

internal class UpdateOptionAction(
    private val viewModel: SettingsViewModel,
    private val option: SettingOption,
    private val showEditDialog: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // copy keeps every other property of option, and newValue is used exactly as received,
        // with no trim here.
        viewModel.updateOption(option.copy(value =
        newValue
        ))
        showEditDialog.value = false
    }
}
