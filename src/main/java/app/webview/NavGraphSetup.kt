/*
 * Registers two navigation routes: a force-update screen that picks one of two composables, and
 * the home screen, which receives the view model and the nav controller.
 */
package app.webview

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.webViewNavGraph(
    appState: G.b_2,
    navController: NavHostController,
    viewModel: WebViewModel,
    uiState: WebUiState,
    maxWidthDp: Float
) {
    // 🔹 Force Update Screen
    composable("forceUpdateScreen")
    {
        // Both conditions must hold. At a width of 800, ForceUpdateScreen is always shown,
        // whatever G.a_2.a returns.
        if (G.a_2.a(appState.b, 1) && maxWidthDp <= 700)
                ForceUpdateGooglePlay(uiState = uiState)
            else ForceUpdateScreen((uiState))
    }

    // 🔹 Home Screen
    composable("home")
    {
        HomeScreen(viewModel = viewModel, navController = navController)
    }
}
