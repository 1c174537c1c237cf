package app.webview

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Reloads the WebView every 5 seconds while `isReloading` is set, then waits 2 seconds.
 * `isReloading.value` is re-read each iteration.
 */
suspend fun reloadLoopCoroutine(isReloading: MutableState<Boolean>, webViewRef: MutableState<WebView?>) {
    // Checked before every reload, so clearing the flag stops the loop after at most one more
    // 5-second wait.
    while (isReloading.value) {
        webViewRef.value?.reload()
        delay(5000)
    }
    // The final 2-second delay runs even if the flag was already false on entry.
    delay(2000)
}
