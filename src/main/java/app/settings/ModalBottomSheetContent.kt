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
    override fun invoke(p1: v.t_2, p2: H.p_2, p3: Int): Any? {
        // This is the usual skip check: with the same flags and a composer that allows skipping,
        // the subtree is left as is.
        if ((p3 and 0x11) == 16 && p2.y()) {
            p2.L()
        } else {
            val modifier = T.i.a
            val fillMaxWidth = androidx.compose.foundation.layout.b_2.a
            val paddedModifier = androidx.compose.foundation.layout.b_2.g(fillMaxWidth, 16f)
            val columnPolicy = v.q_2.a(v.j_2.b, T.a_2.l, p2, 0)
            val compositionRoot = p2.P_3
            val locals = p2.m()
            val contentModifier = T.m_2.c(p2, paddedModifier)
            val constructor = s0.i.b
            // A layout node opens here. It is created while inserting (`O`) and reused otherwise.
            // Policy, locals, key hash and modifier must follow in this order, and `q(true)` at
            // the end closes the node.
            p2.T()
            if (p2.O) {
                p2.l(constructor)
            } else {
                p2.c0()
            }
            H.d.Q(p2, s0.i.e, columnPolicy)
            H.d.Q(p2, s0.i.d, locals)
            val requestedDensityScale = s0.i.f
            // The key hash is written on insert, or when the stored value differs from the current
            // hash.
            if (p2.O || p2.H() != compositionRoot) {
                D1_2.m(compositionRoot, p2, compositionRoot, requestedDensityScale)
            }
            H.d.Q(p2, s0.i.c, contentModifier)
            // Each button's click lambda sits in its own keyed group. It is rebuilt only when a
            // captured input changes or the slot is still empty. Otherwise the remembered instance
            // is reused, so the button sees a stable callback.
            p2.Q(481399917)
            // The `or` is non-short-circuit, so all three inputs are recorded on every pass.
            val scope1 = p2.f(onPick) or p2.h(scope) or p2.f(sheetState)
            var rememberedValue = p2.H()
            val empty = H.l_2.a
            if (scope1 || rememberedValue === empty) {
                val onClick = ActionCallback(onPick, scope, sheetState, 0)
                rememberedValue = onClick
                p2.Z(rememberedValue)
            }
            val onClick = rememberedValue as Function0<Unit>
            p2.q(false)
            D.E_2.c(onClick, fillMaxWidth, false, null, null, null, null, null, null,
                P.f_2.b(-1625698224, TextButtonLabel(resources, 0), p2), p2, 805306416)
            // This adds an 8-unit gap between buttons.
            x3.t_2.c(p2, androidx.compose.foundation.layout.b_2.e(modifier, 8f))
            p2.Q(481418884)
            val scope2 = p2.f(onDismiss) or p2.h(scope) or p2.f(sheetState)
            rememberedValue = p2.H()
            if (scope2 || rememberedValue === empty) {
                val onClick = SheetActionCallback(onDismiss, scope, sheetState, 1)
                rememberedValue = onClick
                p2.Z(rememberedValue)
            }
            val onDismissClick = rememberedValue as Function0<Unit>
            p2.q(false)
            D.E_2.c(onDismissClick, fillMaxWidth, false, null, null, null, null, null, null,
                P.f_2.b(-1515598905, TextButtonLabel(resources, 1), p2), p2, 805306416)
            x3.t_2.c(p2, androidx.compose.foundation.layout.b_2.e(modifier, 8f))
            p2.Q(481434593)
            val scope3 = p2.f(onRetry) or p2.h(scope) or p2.f(sheetState)
            rememberedValue = p2.H()
            if (scope3 || rememberedValue === empty) {
                val onClick = SheetActionCallback(onRetry, scope, sheetState, 2)
                rememberedValue = onClick
                p2.Z(rememberedValue)
            }
            val onRetryClick = rememberedValue as Function0<Unit>
            p2.q(false)
            D.E_2.c(onRetryClick, fillMaxWidth, false, null, null, null, null, null, null,
                P.f_2.b(-2026611064, TextButtonLabel(resources, 2), p2), p2, 805306416)
            // This closes the column opened above.
            p2.q(true)
        }
        return Unit
    }
}
