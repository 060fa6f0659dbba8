/*
 * Room access to the setting_options table, where each row is one selectable value under a
 * category string. Both category reads order by sortOrder and fall back to id order, so options
 * with equal sortOrder keep the order Room assigned their ids.
 */
package com.example.invoice_scanner.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.invoice_scanner.data.model.SettingOption
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingOptionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(option: SettingOption): Long

    @Update
    suspend fun update(option: SettingOption)

    @Delete
    suspend fun delete(option: SettingOption)

    @Query("SELECT * FROM setting_options WHERE category = :category ORDER BY sortOrder ASC, id ASC")
    fun getByCategory(category: String): Flow<List<SettingOption>>

    /**
     * Reads only the value column, once, rather than as a Flow; an unknown category gives an empty
     * list.
     */
    @Query("SELECT value FROM setting_options WHERE category = :category ORDER BY sortOrder ASC, id ASC")
    suspend fun getValuesByCategory(category: String): List<String>

    @Query("DELETE FROM setting_options WHERE id = :id")
    suspend fun deleteById(id: Int)
}
