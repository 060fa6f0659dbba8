/*
 * Renders a one-message banner; colour and text both come from the caller, and nothing here
 * changes them.
 */
package com.example.invoice_scanner.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Status banner: the message in white on the ARGB colour the view model chose. */
@Composable
fun StatusHeader(message: String, color: Long) {
    // Color(Long) reads the value as 0xAARRGGBB, so the alpha byte must be set: 0xFF2196F3 is
    // opaque, while 0x2196F3 has alpha 0 and leaves the card transparent.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(containerColor = Color(color))
    ) {
        // The 12 dp padding sits inside the card, around the text only.
        Text(
            message,
            modifier = Modifier.padding(12.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold
        )
    }
}
