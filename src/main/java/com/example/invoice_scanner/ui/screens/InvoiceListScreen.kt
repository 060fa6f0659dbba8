/*
 * Shows the view model's invoice list and three running totals, each collected from its own flow,
 * so any of them can update without the others. Export and per-row delete both go straight to the
 * view model; the screen keeps no state of its own.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.example.invoice_scanner.viewmodel.InvoiceListViewModel

/** Saved invoices, newest first, under a summary of count, total and tax; each row can be deleted. */
@Composable
fun InvoiceListScreen(
    navController: NavHostController,
    viewModel: InvoiceListViewModel = viewModel()
) {
    // collectAsState recomposes the screen on each new value from these flows.
    val invoices by viewModel.invoices.collectAsState()
    val count by viewModel.totalCount.collectAsState()
    val total by viewModel.totalAmount.collectAsState()
    val tax by viewModel.totalTaxAmount.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("发票列表") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.exportExcel() }) {
                        Icon(Icons.Default.FileDownload, contentDescription = "导出")
                    }
                }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize().padding(12.dp)) {
            // "%.2f" formats with the default locale and rounds to two places without grouping:
            // 1234.5 shows as 1234.50, or 1234,50 in a comma-decimal locale.
            Text("共 $count 张  价税合计 ${"%.2f".format(total)}  税额 ${"%.2f".format(tax)}",
                style = MaterialTheme.typography.titleSmall)
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            // The empty-list text sits above a LazyColumn that then has no items, rather than
            // replacing it.
            if (invoices.isEmpty()) Text("暂无发票记录")
            LazyColumn {
                // Keys by invoice id so row state follows the invoice when rows shift; two
                // invoices with the same id would make LazyColumn throw.
                items(invoices, key = { it.id }) { invoice ->
                    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            // weight(1f) gives the text column the width left over after the
                            // delete button.
                            Column(modifier = Modifier.weight(1f)) {
                                Text("发票号码：${invoice.invoiceNumber}")
                                Text("${invoice.issueDate}  价税合计 ${"%.2f".format(invoice.totalAmount)}  税额 ${"%.2f".format(invoice.taxAmount)}",
                                    style = MaterialTheme.typography.bodySmall)
                                // Reimburser, company and creation time are joined with single
                                // spaces, so an empty field leaves a double space.
                                Text("${invoice.reimburser} ${invoice.company} ${invoice.createdAt}",
                                    style = MaterialTheme.typography.bodySmall)
                            }
                            // Deletes on a single tap with no confirmation.
                            IconButton(onClick = { viewModel.deleteInvoice(invoice) }) {
                                Icon(Icons.Default.Delete, contentDescription = "删除")
                            }
                        }
                    }
                }
            }
        }
    }
}
