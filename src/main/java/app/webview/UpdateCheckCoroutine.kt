/*
 * Runs one pass of screen checks in a fixed order. A forced update navigates away, and an optional
 * one only raises a flag. A pending reload shows a message and reloads. Then the page scrolls to
 * the top before any pending URL is loaded.
 */
package app.webview

import android.webkit.WebView
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.strings.StringProvider
import com.example.bmbzrtest.Network.DataClasses.DynamicConfig.DynamicConfig
import com.example.bmbzrtest.R

/**
 * Screen effect: handles forced and optional updates from the dynamic config, reloads the
 * WebView when requested, scrolls to the top and then loads the pending URL, if any.
 */
suspend fun updateCheckCoroutine(
    forceUpdateState: MutableState<DynamicConfig?>,
    navController: NavController,
    optionalUpdateState: MutableState<Boolean>,
    reloadState: MutableState<Boolean>,
    model: WebViewModel,
    stringProvider: StringProvider,
    webViewRef: MutableState<WebView?>,
    scrollState: ScrollState,
    urlState: H.i0_2<String>,
) {
    forceUpdateState.value?.let { config ->
        if (config.forceUpdateRequired) {
            val navOptions = navOptions {
                // Pops the whole graph, its root included, so back navigation cannot return to
                // this screen. launchSingleTop avoids stacking a second copy.
                popUpTo(navController.graph.id) { inclusive = true }
                launchSingleTop = true
            }

            navController.navigate(
                route = "forceUpdateScreen",
                navOptions = navOptions,
            )
        } else if (config.optionalUpdateRequired) {
            // Reached only when no forced update is required, so a forced update never also raises
            // this flag.
            optionalUpdateState.value = true
        }
    }

    if (reloadState.value) {
        model.showMessage(stringProvider.getString(R.string.errorRefresh))
        webViewRef.value?.reload()
        // Cleared after reloading so that the next run of this effect does not reload and show the
        // message again.
        reloadState.value = false
    }
    // scrollTo suspends until the scroll completes, so the URL load below happens only after it.
    scrollState.scrollTo(0)
    // An empty string means no URL is pending.
    if (urlState.value != "") {
        webViewRef.value?.loadUrl(urlState.value)
    }
}
