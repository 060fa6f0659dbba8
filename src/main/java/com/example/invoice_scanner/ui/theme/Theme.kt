/*
 * Wraps composable content in MaterialTheme with a chosen color scheme. Wallpaper-based dynamic
 * colors are used only when dynamicColor is true and the device runs Android 12 (S) or newer.
 * Otherwise the dark flag, which defaults to the system setting, picks between the fixed light and
 * dark schemes built from the Color.kt values.
 */
package com.example.invoice_scanner.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * The light scheme sets background and surface to the same grey, so cards and screens share one
 * base tone unless a component overrides it.
 */
private val LightColorScheme = lightColorScheme(
    primary = BluePrimary,
    onPrimary = Color.White,
    primaryContainer = BlueLight,
    onPrimaryContainer = BlueDark,
    secondary = BlueDark,
    background = BackgroundLight,
    surface = BackgroundLight,
)

/**
 * Only primary, onPrimary and primaryContainer are overridden here; every other role keeps the
 * Material 3 dark default.
 */
private val DarkColorScheme = darkColorScheme(
    primary = BluePrimary,
    onPrimary = Color.White,
    primaryContainer = BlueDark,
)

@Composable
fun InvoiceScannerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Because of the && the SDK check runs only when dynamicColor is true, so with the default
        // false the version is never read; older devices fall through to the fixed schemes.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
