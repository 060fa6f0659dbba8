/*
 * Exposes the invoice list, summary figures and an Excel export to the UI. The list follows the
 * repository's flow, while the count and totals are separate state flows filled only when
 * refreshSummary runs: at construction, after each delete, or when called from outside. Export
 * runs on a plain background thread and reports every outcome by toast on the main looper.
 */
package com.example.invoice_scanner.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.invoice_scanner.data.model.Invoice
import com.example.invoice_scanner.data.repository.InvoiceRepository
import com.example.invoice_scanner.util.ExcelExporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InvoiceListViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = InvoiceRepository(application)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * WhileSubscribed(5000) keeps collecting for five seconds after the last subscriber leaves, so
     * a quick configuration change does not restart the query; collectors see an empty list until
     * the first emission.
     */
    val invoices: StateFlow<List<Invoice>> =
        repository.getAllInvoices()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _totalCount = MutableStateFlow(0)
    val totalCount: StateFlow<Int> = _totalCount.asStateFlow()

    private val _totalAmount = MutableStateFlow(0.0)
    val totalAmount: StateFlow<Double> = _totalAmount.asStateFlow()

    private val _totalTaxAmount = MutableStateFlow(0.0)
    val totalTaxAmount: StateFlow<Double> = _totalTaxAmount.asStateFlow()

    init {
        refreshSummary()
    }

    fun refreshSummary() {
        // The three reads are separate, so the values can briefly disagree; a null sum becomes
        // 0.0.
        viewModelScope.launch(Dispatchers.IO) {
            _totalCount.value = repository.count()
            _totalAmount.value = repository.totalAmount() ?: 0.0
            _totalTaxAmount.value = repository.totalTaxAmount() ?: 0.0
        }
    }

    fun deleteInvoice(invoice: Invoice) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.delete(invoice)
            // Runs after delete returns and starts its own coroutine.
            refreshSummary()
        }
    }

    /**
     * Must be called on the main thread, because the first toast is shown before the worker
     * starts.
     */
    fun exportExcel() {
        val app = getApplication<Application>()
        Toast.makeText(app, "正在导出...", Toast.LENGTH_SHORT).show()

        Thread {
            try {
                val allInvoices = repository.getAllInvoicesSync()
                if (allInvoices.isEmpty()) {
                    // Toasts are posted through mainHandler because the worker thread has no
                    // looper.
                    mainHandler.post {
                        Toast.makeText(app, "暂无发票记录可导出", Toast.LENGTH_SHORT).show()
                    }
                    return@Thread
                }
                val (filePath, count) = ExcelExporter.exportToFile(app, allInvoices)
                mainHandler.post { showExportSuccess(app, count, filePath) }
            } catch (t: Throwable) {
                t.printStackTrace()
                mainHandler.post {
                    Toast.makeText(app, "导出出错: ${t.javaClass.simpleName}: ${t.message}",
                        Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }

    private fun showExportSuccess(app: Application, count: Int, filePath: String) {
        Toast.makeText(
            app,
            "导出成功！共 $count 条记录\n文件：$filePath",
            Toast.LENGTH_LONG
        ).show()
    }
}
