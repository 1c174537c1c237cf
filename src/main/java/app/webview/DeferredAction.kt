/*
 * Runs one of several parameterless bodies chosen by kind, with first and second holding the
 * objects each body casts back. Kind 3 merges incoming settings into the connection's current ones
 * under two nested locks. It then schedules a kind-4 instance through f4.b_2.b to pass the merged
 * result on, writes it through connection.x, and adjusts affected streams only after the locks are
 * released. Kind 2 wraps a single listener call with logging and stream cleanup.
 */
package app.webview

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Shared no-argument action selected by [kind]:
 *  - 0: launches the picker for PDF files and hides the dialog
 *  - 1: runs the cleanup for the context, then the callback
 *  - 2..4: HTTP/2 connection stream and settings notifications
 */
class DeferredAction(val first: Any?, val kind: Int, val second: Any?) : () -> Unit {

    /**
     * Builds a kind-1 action from the context and callback alone.
     */
    constructor(webView: C2.D_2, context: Context, callback: () -> Unit) : this(
        context,
        1,
        callback,
    )

    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun invoke() {
        when (kind) {
            0 -> {
                (first as c.j_2).E(arrayOf("application/pdf"))
                (second as MutableState<Boolean>).value = false
            }
            1 -> {
                C2.D_2.e(first as Context)
                (second as () -> Any?).invoke()
            }
            2 -> {
                val connection = first as j4.r_2
                val stream = second as j4.z_2
                try {
                    connection.a.b(stream)
                } catch (e: IOException) {
                    m4.e_2.a.j("Http2Connection.Listener failure for " + connection.c, e, 4)
                    try {
                        stream.c(j4.b_2.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }
            3 -> {
                val reader = first as j4.q_2
                val settings = second as j4.D_2
                val newPeerSettings = Ref.ObjectRef<j4.D_2>()
                val connection = reader.b
                var delta = 0L
                var streamsToNotify: Array<j4.z_2>? = null
                // Locks connection.x first and the connection second, so any other path that takes
                // both must use the same order.
                synchronized(connection.x) {
                    synchronized(connection) {
                        val previousPeerSettings = connection.s
                        val merged = j4.D_2()
                        // merged is filled from the previous settings first and then from the
                        // incoming ones.
                        merged.b(previousPeerSettings)
                        merged.b(settings)
                        newPeerSettings.element = merged
                        // delta is the change in a() between merged and previous: 100 before and
                        // 250 after gives 150, and an unchanged value gives 0.
                        delta = merged.a().toLong() - previousPeerSettings.a()
                        // Streams are copied into an array only when delta is non-zero and b has
                        // entries, so they can be updated after the locks are released.
                        streamsToNotify = if (delta != 0L && !connection.b.isEmpty()) {
                            connection.b.values.toTypedArray()
                        } else {
                            null
                        }
                        connection.s = newPeerSettings.element
                        // The kind-4 action gets the ObjectRef itself and reads its element only
                        // when it runs.
                        f4.b_2.b(connection.j, connection.c + " onSettings", DeferredAction(connection, 4, newPeerSettings))
                    }
                    try {
                        connection.x.a(newPeerSettings.element)
                    } catch (e: IOException) {
                        val errorCode = j4.b_2.PROTOCOL_ERROR
                        // A failed write ends the connection through a, with PROTOCOL_ERROR passed
                        // as both codes.
                        connection.a(errorCode, errorCode, e)
                    }
                }
                // Each stream is updated under its own monitor, outside the connection locks.
                // Waiting threads are woken only when delta is positive; a negative delta just
                // lowers e.
                streamsToNotify?.forEach { stream ->
                    synchronized(stream) {
                        stream.e += delta
                        if (delta > 0L) {
                            (stream as Object).notifyAll()
                        }
                    }
                }
            }
            else -> {
                // Passes the connection and the settings held in the reference to a on
                // connection.a.
                val connection = first as j4.r_2
                connection.a.a(connection, (second as Ref.ObjectRef<*>).element as j4.D_2)
            }
        }
    }
}
