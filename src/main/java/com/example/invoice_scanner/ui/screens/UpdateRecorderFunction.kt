/*
 * Adapts a (String) -> Unit slot into a call to viewModel.updateRecorder with the chosen value.
 */
package com.example.invoice_scanner.ui.screens

import com.example.invoice_scanner.viewmodel.ScanViewModel

private class UpdateRecorderFunction(private val viewModel: ScanViewModel) : (String) -> Unit {
    override fun invoke(selected: String) {
        viewModel.updateRecorder(selected)
    }
}
