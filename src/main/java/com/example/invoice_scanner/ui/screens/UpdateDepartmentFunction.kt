/*
 * Adapts a (String) -> Unit slot into a call to viewModel.updateDepartment with the chosen value.
 */
package com.example.invoice_scanner.ui.screens

import com.example.invoice_scanner.viewmodel.ScanViewModel

private class UpdateDepartmentFunction(private val viewModel: ScanViewModel) : (String) -> Unit {
    override fun invoke(selected: String) {
        viewModel.updateDepartment(selected)
    }
}
