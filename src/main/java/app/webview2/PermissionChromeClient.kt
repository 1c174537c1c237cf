/*
 * Passes WebView chrome callbacks to shared MutableState and handler calls for the UI layer. Media
 * permission requests are held in permissionRequests for the UI to answer. Geolocation prompts go
 * through geolocationHandler and are answered from geolocationAllowed. File-chooser callbacks go
 * to fileChooserHandler. Page completion is reported through onPageLoaded once progress reaches
 * 100.
 */
package app.webview2

import runtime.MutableState
import coroutines.CoroutineScope
import coroutines.launch
import app.webview.GeolocationHandler
import app.webview.ValueHandler
import app.webview.WebViewStateAction
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class PermissionChromeClient(
    val permissionRequests:           MutableState<PermissionRequest?>,
    val geolocationHandler:           GeolocationHandler,
    val geolocationAllowed:           MutableState<Boolean>,
    val geolocationPending:           MutableState<Boolean>,
    val scope:                        CoroutineScope,
    val onFileChooserOpened:          WebViewStateAction,
    val fileChooserHandler:           ValueHandler,
    val onPageLoaded:                 WebViewStateAction,
) : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?,
    ) {
        // Stored origin decisions are cleared on each prompt, and each answer below passes
        // retain=false, so WebView asks again next time instead of reusing an earlier choice.
        GeolocationPermissions.getInstance().clearAll()
        geolocationHandler(origin, callback)
                                               
        if (geolocationAllowed.value) {
            callback?.invoke(origin, true, false)
        } else {                               
            geolocationPending.value = true
            // Answers the pending prompt from a coroutine
            scope.launch {
                geolocationPending.value = false
                callback?.invoke(origin, false, false)
            }
        }
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        permissionRequests.value = request       
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest) {
        // Only the request still held is cleared; if a newer request has replaced it, the newer
        // one stays.
        if (permissionRequests.value == request) {
            permissionRequests.value = null      
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress == 100) {
            onPageLoaded()
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        onFileChooserOpened()
        fileChooserHandler(filePathCallback)
        // Returning true tells WebView the app will answer filePathCallback itself, through
        // fileChooserHandler.
        return true
    }
}
