/*
 * Field row whose enabled state comes wholly from the caller: the check box reports toggles
 * through onUseChanged, and the text field shows the caller's value, which changes only after
 * onSelected leads the caller to pass a new one. Only the menu's open flag is kept here.
 */
package com.example.invoice_scanner.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A field row: a check box that switches the field on or off (isUsed), the label, and a drop-down
 * of the options; picking one calls onSelected. The drop-down opens only while the field is on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckDropdownRow(
    label: String,
    value: String,
    options: List<String>,
    isUsed: Boolean,
    onSelected: (String) -> Unit,
    onUseChanged: (Boolean) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The check box has no visible text of its own, so the label serves as its accessibility
        // description.
        Checkbox(
            checked = isUsed,
            onCheckedChange = onUseChanged,
            modifier = Modifier.semantics { contentDescription = label }
        )
        // A fixed 56 dp width keeps the fields of stacked rows starting at the same horizontal
        // position.
        Text(label, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            modifier = Modifier.width(56.dp))
        // Per-row open flag; remember drops it when the row leaves composition.
        var expanded by remember { mutableStateOf(false) }
        // it && isUsed keeps a switched-off row closed: a tap asks for true, isUsed is false, and
        // the flag stays false.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = it && isUsed },
            modifier = Modifier.weight(1f)
        ) {
            // Read-only with an onValueChange that ignores input, so typing cannot change it;
            // menuAnchor ties the menu's position to this field.
            OutlinedTextField(
                value = value,
                onValueChange = {},
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                readOnly = true,
                enabled = isUsed,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                singleLine = true
            )
            ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // An empty options list opens an empty menu; each pick reports its text and closes
                // the menu.
                options.forEach { opt ->
                    DropdownMenuItem(
                        text = { Text(opt) },
                        onClick = {
                            onSelected(opt)
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}
