/*
 * Shows debug log lines in a grey card under a bold heading, with each line as small monospace
 * text in the order given, and draws nothing for an empty list.
 */
package com.example.invoice_scanner.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DebugLogPanel(logs: List<String>) {
    // Returning before the Card means an empty list adds no card, padding or spacer to the layout,
    // so callers need not hide the panel themselves.
    if (logs.isEmpty()) return
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFE0E0E0))
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            Text("调试日志:", style = MaterialTheme.typography.labelSmall.copy(
                color = Color(0xFF795548), fontSize = 11.sp, fontWeight = FontWeight.Bold
            ))
            Spacer(modifier = Modifier.height(4.dp))
            // Each entry gets its own Text, so a long entry wraps inside the card width instead of
            // running into the next entry.
            logs.forEach { line ->
                Text(line, style = MaterialTheme.typography.labelSmall.copy(
                    color = Color(0xFF88000000), fontSize = 10.sp, fontFamily = FontFamily.Monospace, lineHeight = 14.sp
                ))
            }
        }
    }
}
