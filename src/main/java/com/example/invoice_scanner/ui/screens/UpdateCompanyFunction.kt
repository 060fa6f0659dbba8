/*
 * Adapts a (String) -> Unit slot into a call to the view model's updateCompany.
 */
package com.example.invoice_scanner.ui.screens

import com.example.invoice_scanner.viewmodel.ScanViewModel

private class UpdateCompanyFunction(private val viewModel: ScanViewModel) : (String) -> Unit {
    override fun invoke(selected: String) {
        viewModel.updateCompany(selected)
    }
}
