/*
 * Wraps the invoice DAO from the shared app database so callers can add, check, list, delete and
 * total invoices; each method forwards to one DAO call.
 */
package com.example.invoice_scanner.data.repository

import android.content.Context
import com.example.invoice_scanner.data.database.AppDatabase
import com.example.invoice_scanner.data.model.Invoice
import kotlinx.coroutines.flow.Flow

class InvoiceRepository(context: Context) {
    private val dao = AppDatabase.getDatabase(context).invoiceDao()
    suspend fun insert(invoice: Invoice) = dao.insert(invoice)
    /**
     * True when the lookup by number and code returns any row, false when it returns null.
     */
    suspend fun exists(number: String, code: String) = dao.exists(number, code) != null
    fun getAllInvoices(): Flow<List<Invoice>> = dao.getAll()
    fun getAllInvoicesSync(): List<Invoice> = dao.getAllSync()
    suspend fun delete(invoice: Invoice) { dao.delete(invoice) }
    suspend fun deleteById(id: Int) { dao.deleteById(id) }
    suspend fun count() = dao.count()
    suspend fun totalAmount() = dao.totalAmount()
    suspend fun totalTaxAmount() = dao.totalTaxAmount()
}
