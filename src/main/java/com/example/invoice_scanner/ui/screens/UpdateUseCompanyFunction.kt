/*
 * Wraps viewModel.updateUseCompany as a (Boolean) -> Unit, passing every toggle value to it
 * unchanged.
 */
package com.example.invoice_scanner.ui.screens

import com.example.invoice_scanner.viewmodel.ScanViewModel

private class UpdateUseCompanyFunction(private val viewModel: ScanViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateUseCompany(value)
    }
}
