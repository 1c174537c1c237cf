/*
 * Creates and configures a new WebView each time the returned lambda is invoked, building it from
 * the captured context rather than the argument. It wires a download listener, a WebViewClientImpl
 * that shares the loading, error, overscroll and height states, and the given chrome client. It
 * then publishes the view to webViewRef so other code can reload it or load URLs, and last starts
 * loading the model's current URL.
 */
package app.webview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.strings.StringProvider
import app.webclient.DownloadListener
import app.webclient.VisualStateCallback
import app.webclient.WebViewClientImpl

/**
 * Factory for the AndroidView lambda that builds + configures the WebView,
 * stores it in [webViewRef] and loads the model's URL.
 */
class WebViewFactory(
    val context: Context,
    val stringProvider: StringProvider,
    val insideUrl: MutableState<String>,
    val model: WebViewModel,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val overScrollAmount: MutableState<Float>,
    val isOverScrolling: MutableState<Boolean>,
    val isScrollableColumn: MutableState<Boolean>,
    val webViewHeight: H.f0_2,
    val webViewContentHeight: H.f0_2,
    val webViewRef: MutableState<WebView?>,
    val chromeClient: WebChromeClient,
) : (Context) -> Any? {

    override fun invoke(p1: Context): WebView =
        WebView(context).apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false

            setDownloadListener(DownloadListener(this@WebViewFactory.context))

            settings.setSupportZoom(true)
            // Makes the view fill its parent in both directions.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Enable javascript
            settings.javaScriptEnabled = true
            // Enable DOM storage
            settings.domStorageEnabled = true
            // Disable multiple windows
            settings.setSupportMultipleWindows(false)
            // Disable opening new windows automatically
            settings.javaScriptCanOpenWindowsAutomatically = false
            // Enable overview mode
            settings.loadWithOverviewMode = true
            // Enable scaling
            settings.useWideViewPort = true

            // Registers a visual-state callback with request id 0 before any content is loaded.
            postVisualStateCallback(0L, VisualStateCallback())

            // Setup WebViewClient
            this.webViewClient = WebViewClientImpl(
                stringProvider,
                this@WebViewFactory.context,
                webViewHeight,
                model,
                insideUrl,
                loadingState,
                errorState,
                overScrollAmount,
                isOverScrolling,
                isScrollableColumn,
                this,
                webViewContentHeight,
            )
            // Both clients are set before loadUrl below, so events from the first load already
            // reach them.
            this.webChromeClient = chromeClient
            // Published before the first load, so code reading webViewRef can reach this view as
            // soon as loading starts.
            webViewRef.value = this
            // Renders the view on a hardware layer.
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // The cast throws at runtime if the model's URL state holds anything other than a
            // String.
            loadUrl(model.urlState.value as String)
        }

}
