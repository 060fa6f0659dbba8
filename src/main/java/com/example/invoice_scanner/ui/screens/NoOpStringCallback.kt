package com.example.invoice_scanner.ui.screens

/**
 * Ignores the selected string; one shared stateless instance serves every caller.
 */
private object NoOpStringCallback : (String) -> Unit {
    override fun invoke(selected: String) {}
}
