/*
 * Renders editable setting options as LazyColumn items. Each option is a clickable card showing
 * its display name and current value. Tapping a card opens a dialog whose text field saves through
 * SettingsViewModel.saveSetting. The class is itself a function of LazyListScope, so an instance
 * can be passed as a LazyColumn's content lambda, and its items come from the option list given at
 * construction.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.invoice_scanner.data.model.SettingOption
import com.example.invoice_scanner.viewmodel.SettingsViewModel

/**
 * Items show only the list passed to the constructor, so changed values appear only after a new
 * instance is built with the updated options.
 */
internal class SettingsOptionsList(
    private val currentOptions: List<SettingOption>,
    private val viewModel: SettingsViewModel
) : (LazyListScope) -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(lazyColumn: LazyListScope) {
        val options = currentOptions
        val vm = viewModel

        // No key is given, so each item's remembered dialog state follows its position; if the
        // list is reordered, an open dialog stays with the index, not the option.
        lazyColumn.itemsIndexed(options) { _, item ->
            var showDialog by remember { mutableStateOf(false) }

            // A click only raises the per-item flag; the dialog below is composed on the next
            // recomposition.
            Card(
                onClick = { showDialog = true },
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.medium
            ) {
                Row(
                    Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(item.displayName, style = MaterialTheme.typography.titleMedium)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // An empty value shows the placeholder 未设置 in the error color so that
                        // unset options stand out; any other value is shown in the primary color.
                        Text(
                            text = item.value.ifEmpty { "未设置" },
                            style = MaterialTheme.typography.bodyLarge,
                            color = if (item.value.isEmpty())
                                MaterialTheme.colorScheme.error
                            else MaterialTheme.colorScheme.primary
                        )
                        Text(" ►", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }

            if (showDialog) {
                // The draft starts from the stored value each time the dialog opens, because this
                // remember leaves composition when showDialog turns false; edits are lost on
                // cancel or dismiss.
                var inputText by remember { mutableStateOf(item.value) }
                // Save passes the draft as is, including an empty string, and then closes. Tapping
                // outside or pressing back acts like 取消.
                AlertDialog(
                    onDismissRequest = { showDialog = false },
                    confirmButton = {
                        TextButton(onClick = {
                            vm.saveSetting(item.key, inputText)
                            showDialog = false
                        }) { Text("保存") }
                    },
                    dismissButton = {
                        TextButton(onClick = { showDialog = false }) { Text("取消") }
                    },
                    title = { Text("修改${item.displayName}") },
                    text = {
                        OutlinedTextField(
                            value = inputText,
                            onValueChange = { inputText = it },
                            label = { Text("请输入内容") },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true
                        )
                    }
                )
            }
        }
    }
}
