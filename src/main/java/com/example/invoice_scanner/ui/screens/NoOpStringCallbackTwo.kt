/*
 * Private string callback object whose invoke discards the given string entirely.
 */
package com.example.invoice_scanner.ui.screens

private object NoOpStringCallbackTwo : (String) -> Unit {
    override fun invoke(selected: String) {}
}
