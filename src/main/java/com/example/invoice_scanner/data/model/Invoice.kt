/*
 * Room entity for one invoice row. Every field has a default, so Invoice() builds an empty record,
 * and id 0 lets Room assign the key on insert. Amounts are Doubles and dates are plain strings.
 */
package com.example.invoice_scanner.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "invoices")
data class Invoice(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val invoiceCode: String = "",
    val invoiceNumber: String = "",
    val invoiceType: String = "",
    val issueDate: String = "",
    val totalAmount: Double = 0.0,
    val taxRate: Double = 0.0,
    val amountExTax: Double = 0.0,
    val taxAmount: Double = 0.0,
    val verifyCode: String = "",
    val reimburser: String = "",
    val recorder: String = "",
    val company: String = "",
    val department: String = "",
    val project: String = "",
    val rawQrData: String = "",
    val createdAt: String = ""
)
