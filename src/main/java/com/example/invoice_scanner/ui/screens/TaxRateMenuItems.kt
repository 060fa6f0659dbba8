/*
 * DismissExpandedMenu is a function object that clears the shared expanded flag; the item list
 * reads its options from the scan view model's state.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.example.invoice_scanner.viewmodel.ScanViewModel

internal class DismissExpandedMenu(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Writing false closes the menu whose open flag the caller owns.
        expanded.value = false
    }
}

/** One menu item per tax-rate option; a pick sets the rate (which recomputes the amounts) and closes the menu. */
@Composable
internal fun TaxRateMenuItems(viewModel: ScanViewModel, expanded: MutableState<Boolean>) {
    // Collecting here recomposes the items when the view model's options change.
    val state by viewModel.uiState.collectAsState()
    state.taxRateOptions.forEach { opt ->
        DropdownMenuItem(
            text = { Text(opt) },
            onClick = {
                viewModel.updateTaxRate(opt)
                expanded.value = false
            }
        )
    }
}
