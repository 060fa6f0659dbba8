/*
 * Forwards setting-option reads and writes to the DAO from the shared app database, with options
 * grouped by a category string.
 */
package com.example.invoice_scanner.data.repository

import android.content.Context
import com.example.invoice_scanner.data.database.AppDatabase
import com.example.invoice_scanner.data.model.SettingCategory
import com.example.invoice_scanner.data.model.SettingOption

class SettingRepository(context: Context) {
    private val dao = AppDatabase.getDatabase(context).settingOptionDao()
    fun getByCategory(category: String) = dao.getByCategory(category)
    suspend fun getValuesByCategory(category: String): List<String> {
        val list = dao.getValuesByCategory(category)
        // With no stored values, returns a one-item list of 默认 followed by SettingCategory.label
        // for the category, so the result is never empty.
        return if (list.isEmpty()) listOf("默认${SettingCategory.label(category)}") else list
    }
    suspend fun insert(option: SettingOption) = dao.insert(option)
    suspend fun update(option: SettingOption) { dao.update(option) }
    suspend fun delete(option: SettingOption) { dao.delete(option) }
    suspend fun deleteById(id: Int) { dao.deleteById(id) }
}
