/*
 * Returns fixed results per kind. Kinds 1 and 2 only type-check and return Unit, kind 0 builds a
 * dispose result, and kind 3 calls e.c_2.e. Any other kind reports whether the argument is null.
 */
package app.webview

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope

/** Small effect/callback lambdas selected by [kind]. */
class WebViewEffectLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as DisposableEffectScope
            WebViewDisposableResult()
        }
        1 -> {
            p1 as WebView
            Unit
        }
        2 -> {
            p1 as Boolean
            Unit
        }
        3 -> {
            e.c_2.e.invoke()
        }
        else -> p1 == null
    }
}
