package app.webview

import android.net.Uri
import java.io.IOException

/**
 * Shared one-argument lambda selected by [kind]: (0) hides the model's dialog flag;
 * (1) forwards a URI to a callback; (2) indexed lookup; (3) flags an I/O failure;
 * (4) collection element string; (5) map entry string.
 */
class ResultMapper(val kind: Int, val value: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as Boolean
                (value as WebViewModel).isDialogVisible.value = false
                // Unit is returned explicitly so every branch of the shared lambda has a value.
                Unit
            }
            1 -> {
                (value as (Uri?) -> Any?).invoke(p1 as Uri?)
                Unit
            }
            2 -> {
                (value as M.l_2).c(p1 as Int)
            }
            3 -> {
                p1 as IOException
                (value as e4.h_2).k = true
                Unit
            }
            4 -> {
                // A collection that contains itself prints a marker instead of recursing forever
                // through its own toString.
                if (p1 === value as AbstractCollection<*>) "(this Collection)" else p1.toString()
            }
            else -> {
                val entry = p1 as Map.Entry<*, *>
                val map = value as AbstractMap<*, *>
                buildString {
                    // Key and value are each checked against the owning map so a self-reference
                    // prints "(this Map)" rather than recursing.
                    append(if (entry.key === map) "(this Map)" else entry.key)
                    append('=')
                    append(if (entry.value === map) "(this Map)" else entry.value)
                }
            }
        }
    }
}
