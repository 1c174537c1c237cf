/*
 * Runs one of two click actions, chosen by kind, from three untyped fields that each branch casts
 * to the types it needs.
 */
package app.settings

import android.content.Intent
import kotlinx.coroutines.launch

/** Click actions that share one class; [kind] selects which one runs. */
class ActionCallback(
    val onResult: Any?,
    val scope: Any?,
    val state: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 hands an ACTION_GET_CONTENT intent limited to image MIME types to
                // onResult, then launches DismissSuspendLambda in scope.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                    .apply { type = "image/*" }
                (onResult as (Intent) -> Unit)(intent)
                val action = DismissSuspendLambda(state as D.H0_2)
                (scope as Y3.e_2).launch(block = action)
                return Unit
            }
            else -> {
                val action = (onResult as c4.j_2).b!!
                val layerData = (scope as c4.u_2).a()
                return action.r((state as c4.a_2).h.d, layerData)
            }
        }
    }
}
