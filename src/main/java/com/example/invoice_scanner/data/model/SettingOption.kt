/*
 * Room entity for one option value under a category; a lower sortOrder lists first.
 */
package com.example.invoice_scanner.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "setting_options")
data class SettingOption(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val category: String = "",
    val value: String = "",
    val sortOrder: Int = 0
)
