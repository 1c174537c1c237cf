package app.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import androidx.compose.runtime.MutableState

/** Handles a picked document URI: persists read permission + fires the file-chooser callback. */
class UriPermissionCallback(
    val context: Context,
    val uriState: MutableState<Uri?>,
    val callbackState: MutableState<ValueCallback<Array<Uri>>?>,
) : (Any?) -> Any? {
    override fun invoke(uri: Any?): Any? {
        uri as Uri?
        if (uri != null) {
            // Persisting read access keeps the document readable after restarts; this throws if
            // the provider did not grant a persistable permission.
            context.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION,
            )
            uriState.value = uri
            // The callback receives the URI just stored, as a one-element array.
            callbackState.value?.onReceiveValue(arrayOf(uriState.value!!))
        } else {
            // A cancelled pick answers the page with null, so its file input can pick again.
            callbackState.value?.onReceiveValue(null)
        }
        return Unit
    }
}
