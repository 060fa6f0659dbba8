/*
 * Option editor for every setting category: the selected tab picks the category, its options come
 * from the view model's map, and add, edit and delete go through the view model, whose one-shot
 * message is shown as a toast and then cleared. Tab index and the add field live only in this
 * composition.
 */
package com.example.invoice_scanner.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.example.invoice_scanner.data.model.SettingCategory
import com.example.invoice_scanner.viewmodel.SettingsViewModel

/** Button and title texts of the settings screen's delete dialog. */
internal object DeleteDialogTexts {
    /**
     * Each button slot is a RowScope extension; the title slot has no receiver.
     */
    val deleteButton: @Composable RowScope.() -> Unit = { Text("删除") }
    val cancelButton: @Composable RowScope.() -> Unit = { Text("取消") }
    val title: @Composable () -> Unit = { Text("确认删除") }
}

/**
 * The screen's composable function objects (CategoryTabs, AddHintText, ...) are invoked from
 * lambdas: the Compose compiler gives a class implementing a composable function type no working
 * bridge for calls through the function interface.
 *
 * One tab per setting category; under it a field to add an option and the category's options,
 * each editable and deletable.
 */
@Composable
fun SettingsScreen(
    navController: NavHostController,
    viewModel: SettingsViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val categories = SettingCategory.allCategories
    // Plain remember, so after a configuration change the screen returns to the first tab and
    // loses typed text.
    val selectedTab = remember { mutableStateOf(0) }
    val addText = remember { mutableStateOf("") }
    val optionsMap by viewModel.optionsMap.collectAsState()
    val message by viewModel.message.collectAsState()
    // Indexes allCategories directly; it must hold at least one category, and the index stays
    // valid only while the list keeps its size.
    val currentCategory = categories[selectedTab.value]
    // A category missing from the map shows an empty list instead of failing.
    val currentOptions = optionsMap[currentCategory] ?: emptyList()

    // Keyed on message, so the effect restarts whenever it changes; let skips a null message.
    LaunchedEffect(message) {
        message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearMessage()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("设置") },
                navigationIcon = { SettingsNavigationIcon(focusManager, navController)() }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // edgePadding 0 starts the first tab at the row's left edge.
            ScrollableTabRow(selectedTabIndex = selectedTab.value, edgePadding = 0.dp,
                tabs = { CategoryTabs(categories, selectedTab)() })
            Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // addText is not tied to a tab: text typed under one tab and added after switching
                // goes into the tab selected at the time of the tap, since AddOptionAction is
                // built with the current category.
                OutlinedTextField(
                    value = addText.value,
                    onValueChange = AddTextChange(addText),
                    modifier = Modifier.weight(1f),
                    placeholder = { AddHintText(currentCategory)() },
                    singleLine = true
                )
                Spacer(Modifier.width(8.dp))
                Button(onClick = AddOptionAction(viewModel, currentCategory, focusManager, addText)) {
                    Text("添加")
                }
            }
            LazyColumn(modifier = Modifier.padding(horizontal = 12.dp)) {
                // Items are keyed by option id through SettingItemKey, so ids must be unique
                // within a category's list.
                items(
                    count = currentOptions.size,
                    key = SettingItemKey({ _, option -> option.id }, currentOptions),
                    contentType = SettingItemContentType(currentOptions),
                    itemContent = { i -> SettingOptionItem(currentOptions, currentOptions, viewModel)(this, i) }
                )
            }
        }
    }
}
