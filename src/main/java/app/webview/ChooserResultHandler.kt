/*
 * Runs one callback body chosen by kind, so each instance serves a single role fixed at
 * construction. The fields first and second hold that role's captured state and are cast again on
 * every call, so if kind and the stored types disagree the call fails with a ClassCastException.
 * Most branches answer a WebView file chooser's ValueCallback, either with URIs or with null, and
 * some set or clear Compose flags afterwards. Every branch returns Unit.
 */
package app.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Shared one-argument callback selected by [kind]: file-chooser cancel, camera permission result,
 * launching an intent, camera capture result, file-chooser activity result and an editor
 * cleanup on I/O failure.
 */
class ChooserResultHandler(val first: Any?, val kind: Int, val second: Any?) : (Any?) -> Any? {

    /**
     * Takes the captured values in a different order and rearranges them, so callers of this form
     * pass second before first.
     */
    constructor(second: Any?, first: MutableState<*>, kind: Int) : this(first, kind, second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument is only type-checked. The pending chooser callback is answered with
                // null whatever the argument holds, and then the flag in first is cleared.
                p1 as Boolean
                val filePathCallback = (second as MutableState<*>).value as ValueCallback<Array<Uri>?>?
                filePathCallback?.onReceiveValue(null)
                (first as MutableState<Boolean>).value = false
            }
            1 -> {
                val isGranted = p1 as Boolean
                Log.d("checkPermisionForCamera", isGranted.toString())
                ((second as Ref.ObjectRef<*>).element as MutableState<Any?>).value = null
                if (!isGranted) {
                    (first as MutableState<Boolean>).value = true
                }
            }
            2 -> {
                val intent = p1 as Intent
                (second as c.j_2).E(intent)
                (first as MutableState<Boolean>).value = false
            }
            3 -> {
                val isSuccess = p1 as Boolean
                val filePathCallback = second as ValueCallback<Array<Uri>?>?
                if (isSuccess) {
                    // A successful capture answers with the single URI stored in first. The
                    // non-null assertion throws if that state was never filled.
                    filePathCallback?.onReceiveValue(arrayOf((first as MutableState<*>).value!! as Uri))
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
            }
            4 -> {
                // The follow-up stored in second runs after both branches below, so it fires on
                // success and on cancellation alike.
                val result = p1 as ActivityResult
                val filePathCallback = first as ValueCallback<Array<Uri?>?>?
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // Multiple selection arrives as clip data, a single file as the intent data
                    val uris: Array<Uri?> = if (data?.clipData != null) {
                        val clipData = data.clipData!!
                        (0 until clipData.itemCount).map { index ->
                            data.clipData!!.getItemAt(index).uri
                        }.toTypedArray()
                    } else {
                        // When the result carries no data, this still sends a one-element array
                        // holding null, not a null array.
                        arrayOf(data?.data)
                    }
                    filePathCallback?.onReceiveValue(uris)
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
                (second as () -> Any?).invoke()
            }
            else -> {
                val cache = first as e4.h_2
                val editor = second as C2.l0_2
                p1 as IOException
                // Calls c on the object in second while holding the monitor of the object in
                // first. The exception is only type-checked.
                synchronized(cache) {
                    editor.c()
                }
            }
        }
        return Unit
    }
}
