/*
 * Room access to the invoices table. Inserts overwrite on key conflict. Both list reads return
 * rows newest first by createdAt, sorted as text since that column is a String: getAll as a Flow
 * that emits again when the table changes, getAllSync as a blocking one-off list. The sum queries
 * give running totals.
 */
package com.example.invoice_scanner.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.invoice_scanner.data.model.Invoice
import kotlinx.coroutines.flow.Flow

@Dao
interface InvoiceDao {
    /**
     * With REPLACE, inserting an Invoice whose id already exists overwrites that row, and Room
     * returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(invoice: Invoice): Long

    @Delete
    suspend fun delete(invoice: Invoice)

    @Query("SELECT * FROM invoices ORDER BY createdAt DESC")
    fun getAll(): Flow<List<Invoice>>

    /**
     * It is neither suspend nor a Flow, so it blocks the calling thread, and Room refuses it on
     * the main thread unless main-thread queries are allowed.
     */
    @Query("SELECT * FROM invoices ORDER BY createdAt DESC")
    fun getAllSync(): List<Invoice>

    @Query("DELETE FROM invoices WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Returns null when no invoice has both this number and verify code.
     */
    @Query("SELECT * FROM invoices WHERE invoiceNumber = :number AND verifyCode = :code LIMIT 1")
    suspend fun exists(number: String, code: String): Invoice?

    @Query("SELECT COUNT(*) FROM invoices")
    suspend fun count(): Int

    /**
     * SUM over an empty table yields SQL NULL, hence the nullable Double.
     */
    @Query("SELECT SUM(totalAmount) FROM invoices")
    suspend fun totalAmount(): Double?

    @Query("SELECT SUM(taxAmount) FROM invoices")
    suspend fun totalTaxAmount(): Double?
}
