/*
 * Dialog for renaming one option, plus two helpers that read the visibility flags the caller
 * keeps; the dialog itself holds only the text being edited.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * When called during composition, reading value makes that composition recompose when the flag
 * changes.
 */
internal fun isEditDialogShown(showEditDialog: MutableState<Boolean>): Boolean = showEditDialog.value

internal fun isDeleteDialogShown(showDeleteDialog: MutableState<Boolean>): Boolean = showDeleteDialog.value

/**
 * Edit dialog for one option: the field starts from the current value, and confirm hands the
 * trimmed, non-blank text to onConfirm.
 */
@Composable
internal fun EditOptionDialog(initialValue: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // remember has no key, so a new initialValue while the dialog stays open does not reset the
    // text already typed.
    val text = remember { mutableStateOf(initialValue) }
    // Tapping outside and Cancel both call onDismiss; Save goes through EditOptionConfirm instead.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = EditOptionConfirm(onConfirm, text)) { Text("保存") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
        title = { Text("编辑选项") },
        text = {
            OutlinedTextField(
                value = text.value,
                onValueChange = EditOptionTextChange(text),
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
        }
    )
}
