/*
 * Drives a WebView's page lifecycle into shared UI state. Start, finish and history callbacks
 * reset loading, error, page and start-URL flags. After each finish, a TaskRunnable with id 0 is
 * posted to measure how far the content overflows the view. Navigation decides between staying in
 * the WebView and opening an external app, and one exact site URL gets a referer header added
 * before loading.
 */
package app.webview2

import strings.StringProvider

import state.FloatState
import state.MutableState

import app.webview.WebViewModel

import text.StringUtils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import units.IntValue

class WebViewClientImpl(
    val strings: StringProvider,
    val context: Context,
    val loadingState: FloatState,
    val viewModel: WebViewModel,
    val currentUrl: MutableState,
    val loading: MutableState,
    val hasError: MutableState,
    val pageState: MutableState,
    val finished: MutableState,
    val isStartUrl: MutableState,
    val webView: WebView,
    val overflowHeight: FloatState
) : WebViewClient() {
    /**
     * Updates only when the URL is non-null: viewModel.loadUrl("") is called first, then
     * currentUrl takes the new URL.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        url?.let {
            viewModel.loadUrl("")
            currentUrl.value = url
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loading.value = false
        hasError.value = false
        pageState.value = IntValue(0)
        finished.value = true
        // The start-page flag is true only on an exact match with the site URL string, so any
        // added query or trailing path makes it false.
        isStartUrl.value = url == strings.getString(R.string.www_url)

        // The measurement is posted to run in a later UI-thread message, not inside this callback.
        webView.post(TaskRunnable(webView, 0, overflowHeight))
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // The loading state is reset to 0 at the start of every page load, before the default
        // handling.
        loadingState.update(0)
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request != null) {
            // Only this exact URL, including the channel and version query, has a referer header
            // added. The request then falls through to default handling.
            if (request.url.toString() ==
                strings.getString(R.string.www_url) + "?channel=app&version=5.0.0"
            ) {
                request.requestHeaders["HTTP_REFERER"] =
                    strings.getString(R.string.www_url) + "?channel=app&version=5.0.0"
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        super.shouldOverrideUrlLoading(view, request)
        // A null request turns into the string "null", which matches no site URL and is sent to an
        // external app.
        val url = request?.url.toString()
        // Site links stay in the WebView, except the bank-payment path. That path and every other
        // URL open in an external app via ACTION_VIEW; one that no app handles is dropped.
        return if (StringUtils.contains(url, strings.getString(R.string.www_url), false) && !StringUtils.contains(
                url, strings.getString(R.string.www_url) + "payment/bank-payment/", false
            )
        ) {
            // For site links the default result is returned, so the WebView loads the page itself.
            super.shouldOverrideUrlLoading(view, request)
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            // Returning true stops the WebView from loading the URL, whether or not an external
            // app started.
            true
        }
    }
}
