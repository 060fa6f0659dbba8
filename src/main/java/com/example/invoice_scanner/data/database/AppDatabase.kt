/*
 * Room database at version 1 holding the invoices and setting_options tables, handed out as one
 * process-wide instance through getDatabase.
 */
package com.example.invoice_scanner.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.invoice_scanner.data.dao.InvoiceDao
import com.example.invoice_scanner.data.dao.SettingOptionDao
import com.example.invoice_scanner.data.model.Invoice
import com.example.invoice_scanner.data.model.SettingOption

@Database(entities = [Invoice::class, SettingOption::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun invoiceDao(): InvoiceDao
    abstract fun settingOptionDao(): SettingOptionDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "invoice_scanner.db"
                ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
    }
}
