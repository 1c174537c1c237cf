/*
 * Lays out a padded, full-width column holding three text buttons separated by 8-unit spacers,
 * labeled by TextButtonLabel with kinds 0, 1 and 2. Each button's click handler is stored in the
 * composer and rebuilt only when its callback, scope or sheet state changes, or when the slot
 * holds the H.l_2.a marker. The first handler is an ActionCallback of kind 0, and the other two
 * are SheetActionCallback instances of kinds 1 and 2 wrapping onDismiss and onRetry. Each cached
 * handler sits between a composer.Q call with its own fixed key and composer.q(false).
 */
package app.settings

import android.content.Intent
import com.google.android.gms.internal.measurement.D1_2
import strings.StringProvider

/** Content of the modal bottom sheet: three full-width text buttons, each with its own click action. */
class ModalBottomSheetContent(
    val onPick: (Intent) -> Unit,
    val scope: Y3.e_2,
    val sheetState: D.H0_2,
    val onDismiss: () -> Unit,
    val onRetry: () -> Unit,
    val resources: StringProvider,
) : Function3<v.t_2, H.p_2, Int, Any?> {
    override fun invoke(p1: v.t_2, composer: H.p_2, changed: Int): Any? {
        // When changed masked with 0x11 equals 16 and composer.y() is true, only composer.L() runs
        // and nothing below is emitted.
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.L()
        } else {
            val modifier = T.i.a
            val fillMaxWidth = androidx.compose.foundation.layout.b_2.a
            // The column is full width with 16-unit padding, and the bare fillMaxWidth value is
            // reused as each button's modifier.
            val paddedModifier = androidx.compose.foundation.layout.b_2.g(fillMaxWidth, 16f)
            val columnPolicy = v.q_2.a(v.j_2.b, T.a_2.l, composer, 0)
            val keyHash = composer.P_3
            val locals = composer.m()
            val contentModifier = T.m_2.c(composer, paddedModifier)
            val constructor = s0.i.b
            composer.T()
            // When composer.O is set, the node is created from the constructor s0.i.b; otherwise
            // composer.c0() runs instead.
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.c0()
            }
            H.d.Q(composer, s0.i.e, columnPolicy)
            H.d.Q(composer, s0.i.d, locals)
            val setKeyHash = s0.i.f
            // The key hash is written only when composer.O is set or the value from composer.H()
            // differs from keyHash, so an unchanged hash is not rewritten.
            if (composer.O || composer.H() != keyHash) {
                D1_2.m(keyHash, composer, keyHash, setKeyHash)
            }
            H.d.Q(composer, s0.i.c, contentModifier)
            composer.Q(481399917)
            // Uses or rather than ||, so all three checks run on every pass, whichever one reports
            // a change first.
            val pickInputsChanged = composer.f(onPick) or composer.h(scope) or composer.f(sheetState)
            var rememberedValue = composer.H()
            val empty = H.l_2.a
            // A new ActionCallback is stored with composer.Z when an input changed or the slot
            // holds the H.l_2.a marker; otherwise the stored instance is reused, so the same
            // object survives across passes.
            if (pickInputsChanged || rememberedValue === empty) {
                rememberedValue = ActionCallback(onPick, scope, sheetState, 0)
                composer.Z(rememberedValue)
            }
            val onClick = rememberedValue as Function0<Unit>
            composer.q(false)
            // Each button receives its handler, fillMaxWidth, and a label built by P.f_2.b from
            // TextButtonLabel with a fixed key.
            D.E_2.c(onClick, fillMaxWidth, false, null, null, null, null, null, null,
                P.f_2.b(-1625698224, TextButtonLabel(resources, 0), composer), composer, 805306416)
            x3.t_2.c(composer, androidx.compose.foundation.layout.b_2.e(modifier, 8f))
            composer.Q(481418884)
            val dismissInputsChanged = composer.f(onDismiss) or composer.h(scope) or composer.f(sheetState)
            rememberedValue = composer.H()
            if (dismissInputsChanged || rememberedValue === empty) {
                rememberedValue = SheetActionCallback(onDismiss, scope, sheetState, 1)
                composer.Z(rememberedValue)
            }
            val onDismissClick = rememberedValue as Function0<Unit>
            composer.q(false)
            D.E_2.c(onDismissClick, fillMaxWidth, false, null, null, null, null, null, null,
                P.f_2.b(-1515598905, TextButtonLabel(resources, 1), composer), composer, 805306416)
            x3.t_2.c(composer, androidx.compose.foundation.layout.b_2.e(modifier, 8f))
            composer.Q(481434593)
            val retryInputsChanged = composer.f(onRetry) or composer.h(scope) or composer.f(sheetState)
            rememberedValue = composer.H()
            if (retryInputsChanged || rememberedValue === empty) {
                rememberedValue = SheetActionCallback(onRetry, scope, sheetState, 2)
                composer.Z(rememberedValue)
            }
            val onRetryClick = rememberedValue as Function0<Unit>
            composer.q(false)
            D.E_2.c(onRetryClick, fillMaxWidth, false, null, null, null, null, null, null,
                P.f_2.b(-2026611064, TextButtonLabel(resources, 2), composer), composer, 805306416)
            // Pairs with the composer.T() call that began the column node.
            composer.q(true)
        }
        return Unit
    }
}
