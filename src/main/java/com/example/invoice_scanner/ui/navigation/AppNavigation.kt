/*
 * Builds the app's single Compose navigation graph, opening on the home route, and gives every
 * destination the same 200 ms slide-and-fade. Forward moves slide the new screen in from the right
 * while the old one drifts left; back navigation reverses both directions.
 */
package com.example.invoice_scanner.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.example.invoice_scanner.ui.screens.AboutScreen
import com.example.invoice_scanner.ui.screens.HomeScreen
import com.example.invoice_scanner.ui.screens.InvoiceListScreen
import com.example.invoice_scanner.ui.screens.ScanScreen
import com.example.invoice_scanner.ui.screens.SettingsScreen

/**
 * Milliseconds shared by each slide and fade, so both halves of a transition finish together.
 */
private const val AnimDuration = 200

/**
 * The lambda receives the full width; at 1000 px the new screen starts 150 px to the right.
 */
private val enterTransition: EnterTransition =
    slideInHorizontally(initialOffsetX = { (it * 0.15).toInt() }, animationSpec = tween(AnimDuration)) +
        fadeIn(animationSpec = tween(AnimDuration))

/**
 * The negative offset moves the outgoing screen left, opposite to the incoming one.
 */
private val exitTransition: ExitTransition =
    slideOutHorizontally(targetOffsetX = { (-it * 0.15).toInt() }, animationSpec = tween(AnimDuration)) +
        fadeOut(animationSpec = tween(AnimDuration))

/**
 * Back navigation mirrors the forward pair: the returning screen enters from the left.
 */
private val popEnterTransition: EnterTransition =
    slideInHorizontally(initialOffsetX = { (-it * 0.15).toInt() }, animationSpec = tween(AnimDuration)) +
        fadeIn(animationSpec = tween(AnimDuration))

private val popExitTransition: ExitTransition =
    slideOutHorizontally(targetOffsetX = { (it * 0.15).toInt() }, animationSpec = tween(AnimDuration)) +
        fadeOut(animationSpec = tween(AnimDuration))

@Composable
fun AppNavigation(navController: NavHostController) {
    // Each lambda ignores its source and target routes and returns the shared value, so every
    // screen pair animates alike.
    NavHost(
        navController = navController,
        startDestination = Screen.HOME,
        enterTransition = { enterTransition },
        exitTransition = { exitTransition },
        popEnterTransition = { popEnterTransition },
        popExitTransition = { popExitTransition }
    ) {
        // Each screen receives the controller so it can navigate onward.
        composable(Screen.HOME) { HomeScreen(navController) }
        composable(Screen.SCAN) { ScanScreen(navController) }
        composable(Screen.INVOICE_LIST) { InvoiceListScreen(navController) }
        composable(Screen.SETTINGS) { SettingsScreen(navController) }
        composable(Screen.ABOUT) { AboutScreen(navController) }
    }
}
