/*
 * Keeps the settings screen's option lists, grouped by category, in state flows that the UI
 * observes. On creation it loads every category from the repository on the IO dispatcher, and any
 * category that fails gets an empty list. Add, update and delete each write through the
 * repository, post a status message, then re-read only the affected category and merge it into the
 * map. A message stays set until clearMessage resets it to null.
 */
package com.example.invoice_scanner.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.example.invoice_scanner.data.model.SettingCategory
import com.example.invoice_scanner.data.model.SettingOption
import com.example.invoice_scanner.data.repository.SettingRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = SettingRepository(application)

    // 按类别保存的选项列表
    private val _optionsMap = MutableStateFlow<Map<String, List<SettingOption>>>(emptyMap())
    val optionsMap: StateFlow<Map<String, List<SettingOption>>> = _optionsMap.asStateFlow()

    /**
     * Starts true because init calls loadAll at once; it turns false only after every category has
     * been tried.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    init {
        loadAll()
    }

    fun loadAll() {
        _loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val map = mutableMapOf<String, List<SettingOption>>()
            for (category in SettingCategory.allCategories) {
                try {
                    // first() takes a single snapshot instead of keeping a collection open, so
                    // later changes reach the map only through reloadCategory.
                    map[category] = repository.getByCategory(category).first()
                } catch (e: Exception) {
                    Log.e("SettingsVM", "Error loading $category", e)
                    map[category] = emptyList()
                }
            }
            // The map is published once, after all categories are read, so observers never see a
            // partial load.
            _optionsMap.value = map
            _loading.value = false
        }
    }

    /** 获取指定类别的选项列表 */
    fun getOptionsForCategory(category: String): List<SettingOption> {
        // Reads the current snapshot and returns an empty list for a category that is not loaded.
        return _optionsMap.value[category] ?: emptyList()
    }

    fun addOption(category: String, value: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val option = SettingOption(category = category, value = value, sortOrder = 0)
            val id = repository.insert(option)
            // A non-positive id counts as a failed insert, such as a duplicate, and the map is
            // left as it was.
            if (id > 0) {
                _message.value = "添加成功"
                reloadCategory(category)
            } else {
                _message.value = "添加失败（可能已存在）"
            }
        }
    }

    fun updateOption(option: SettingOption) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.update(option)
            _message.value = "更新成功"
            reloadCategory(option.category)
        }
    }

    fun deleteOption(option: SettingOption) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.delete(option)
            _message.value = "删除成功"
            reloadCategory(option.category)
        }
    }

    private suspend fun reloadCategory(category: String) {
        try {
            val list = repository.getByCategory(category).first()
            // update applies the merge atomically, so concurrent reloads of different categories
            // keep each other's entries.
            _optionsMap.update { current ->
                val updated = current.toMutableMap()
                updated[category] = list
                updated
            }
        } catch (e: Exception) {
            // On failure the category keeps its previous list.
            Log.e("SettingsVM", "Error reloading $category", e)
        }
    }

    fun clearMessage() {
        _message.value = null
    }
}
