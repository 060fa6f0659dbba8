/*
 * Fixed ARGB colors: blue shades and a light grey background that Theme.kt builds its schemes
 * from, plus green, red, orange and grey status colors.
 */
package com.example.invoice_scanner.ui.theme

import androidx.compose.ui.graphics.Color

// 主题色
val BluePrimary = Color(0xFF1976D2)
val BlueLight = Color(0xFFE3F2FD)
val BlueDark = Color(0xFF1565C0)
val BackgroundLight = Color(0xFFF5F5F5)

// 状态色
val StatusGreen = Color(0xFF4CAF50)
val StatusRed = Color(0xFFE53935)
val StatusOrange = Color(0xFFFF9800)
val StatusGrey = Color(0xFF9E9E9E)
