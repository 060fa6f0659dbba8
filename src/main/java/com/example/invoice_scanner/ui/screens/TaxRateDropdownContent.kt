/*
 * Draws a tax-rate picker as the content of an ExposedDropdownMenuBox: a narrow read-only field
 * shows uiState's current taxRate, and a menu below it opens while the shared expanded flag is
 * true. Typed edits are dropped through the no-op callback, so the shown value changes only
 * through the view model. TaxRateMenuItems gets that view model and the same expanded flag, and so
 * does the dismiss handler.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.invoice_scanner.viewmodel.ScanUiState
import com.example.invoice_scanner.viewmodel.ScanViewModel

internal class TaxRateDropdownContent(
    private val uiState: State<ScanUiState>,
    private val expanded: MutableState<Boolean>,
    private val viewModel: ScanViewModel
) {
    @Composable
    @ExperimentalMaterial3Api
    operator fun ExposedDropdownMenuBoxScope.invoke() {
        OutlinedTextField(
            value = uiState.value.taxRate,
            onValueChange = NoOpStringCallback,
            modifier = Modifier
                .menuAnchor()
                .width(96.dp),
            readOnly = true,
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            ),
            singleLine = true
        )

        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = remember { DismissExpandedMenu(expanded) }
        ) {
            TaxRateMenuItems(viewModel, expanded)
        }
    }
}
