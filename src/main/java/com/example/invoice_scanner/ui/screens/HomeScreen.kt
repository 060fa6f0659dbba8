/*
 * Launcher menu: a fixed list pairs each label with its route, and each button navigates there.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.example.invoice_scanner.ui.navigation.Screen
import com.example.invoice_scanner.ui.theme.BluePrimary

/** Start screen: one button for each of the app's four screens. */
@Composable
fun HomeScreen(navController: NavHostController) {
    // List order is button order, top to bottom; adding a screen means adding a pair here.
    val entries = listOf(
        "扫描发票" to Screen.SCAN,
        "发票列表" to Screen.INVOICE_LIST,
        "设置" to Screen.SETTINGS,
        "关于" to Screen.ABOUT
    )
    // The top bar uses BluePrimary as background with the theme's onPrimary for the title.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("发票扫描") },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = BluePrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // navigate with default options pushes a new entry on each tap, so two quick taps on
            // one button stack that screen twice and need two backs to leave.
            entries.forEach { (label, route) ->
                Button(
                    onClick = { navController.navigate(route) },
                    modifier = Modifier.fillMaxWidth().height(56.dp)
                ) { Text(label) }
            }
        }
    }
}
