/*
 * Route strings that the navigation graph registers and starts from.
 */
package com.example.invoice_scanner.ui.navigation

object Screen {
    const val HOME = "home"
    const val SCAN = "scan"
    const val INVOICE_LIST = "invoice_list"
    const val SETTINGS = "settings"
    const val ABOUT = "about"
}
