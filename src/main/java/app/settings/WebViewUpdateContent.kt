/*
 * Builds a card from three nested layout nodes: a box with a background and a shape from 12f, a
 * padded column inside it, and a full-width row holding the title. A styled message and a button
 * follow in the column. Every node goes through the same steps: it is created or reused depending
 * on composer.O, and then its measure policy, locals, key hash and modifier are written through
 * the s0.i setters. The message is an annotated string assembled from plain segments and two bold
 * spans. The button's click handler is a CallbackInvoker of kind 2 wrapping onClick, kept in the
 * composer until onClick changes.
 */
package app.settings

import D.N0
import E0.y_2
import a0.F_2
import android.content.Intent
import com.google.android.gms.internal.measurement.D1_2
import strings.StringProvider
import v.K_2

/** Rounded card asking to update Android System WebView, with a full-width button that uses [onClick]. */
class WebViewUpdateContent(
    val onClick: (Intent) -> Unit,
    val resources: StringProvider,
) : Function2<H.p_2, Int, Any?> {
    override fun invoke(composer: H.p_2, changedFlags: Int): Any? {
        // When changedFlags masked with 3 equals 2 and composer.y() is true, only composer.L()
        // runs and the card is not emitted.
        if ((changedFlags and 3) == 2 && composer.y()) {
            composer.L()
        } else {
            val modifier = T.i.a
            // Background a0.r_2.c and the shape from x.e_2.a(12f) are applied to the bare modifier
            // to form the outer box's modifier.
            val cardModifier = androidx.compose.foundation.a_2.a(modifier, a0.r_2.c, x.e_2.a(12f))
            val boxPolicy = v.n_2.e(T.a_2.a, false)
            val boxHash = composer.P_3
            val boxLocals = composer.m()
            val boxModifier = T.m_2.c(composer, cardModifier)
            // The same constructor and setter values are reused for the box, column and row, so
            // each node repeats the identical create-or-reuse and set sequence.
            val constructor = s0.i.b
            composer.T()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.c0()
            }
            val setMeasurePolicy = s0.i.e
            H.d.Q(composer, setMeasurePolicy, boxPolicy)
            val setLocals = s0.i.d
            H.d.Q(composer, setLocals, boxLocals)
            val setCompositeKeyHash = s0.i.f
            // As with the other two nodes, the key hash is rewritten only on a fresh node or when
            // the stored value differs.
            if (composer.O || composer.H() != boxHash) {
                D1_2.m(boxHash, composer, boxHash, setCompositeKeyHash)
            }
            val setModifier = s0.i.c
            H.d.Q(composer, setModifier, boxModifier)

            val columnPadding = androidx.compose.foundation.layout.b_2.g(modifier, 8f)
            val columnPolicy = v.q_2.a(v.j_2.c, T.a_2.m, composer, 54)
            val columnHash = composer.P_3
            val columnLocals = composer.m()
            val columnModifier = T.m_2.c(composer, columnPadding)
            composer.T()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.c0()
            }
            H.d.Q(composer, setMeasurePolicy, columnPolicy)
            H.d.Q(composer, setLocals, columnLocals)
            if (composer.O || composer.H() != columnHash) {
                D1_2.m(columnHash, composer, columnHash, setCompositeKeyHash)
            }
            H.d.Q(composer, setModifier, columnModifier)

            val fillMaxWidth = androidx.compose.foundation.layout.b_2.a
            val rowBase = androidx.compose.foundation.layout.b_2.d(fillMaxWidth)
            // startPadding and endPadding are shared by the title row, the message and the button.
            // topPadding is the top inset of the row and the message but the bottom inset of the
            // button, whose top inset is 56.
            val startPadding = 20f
            val endPadding = 19f
            val topPadding = 24f
            val rowPadding = androidx.compose.foundation.layout.b_2.j(rowBase, startPadding, topPadding, endPadding, 0.0f, 8)
            val rowPolicy = K_2.a(v.j_2.d, composer)
            val rowHash = composer.P_3
            val rowLocals = composer.m()
            val rowModifier = T.m_2.c(composer, rowPadding)
            composer.T()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.c0()
            }
            H.d.Q(composer, setMeasurePolicy, rowPolicy)
            H.d.Q(composer, setLocals, rowLocals)
            if (composer.O || composer.H() != rowHash) {
                D1_2.m(rowHash, composer, rowHash, setCompositeKeyHash)
            }
            H.d.Q(composer, setModifier, rowModifier)
            val title = resources.getString(app.R.string.android_system_webview)
            // The title is drawn at weight 500 and size 18 from a.a_2.I, while the message below
            // uses weight 400 and size 16.
            val titleWeight = y_2(500)
            val titleSize = a.a_2.I(18)
            N0.b(title, null, 0L, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 199680, 0, 131030)
            // This composer.q(true) matches the row's composer.T(), and the two at the end match
            // the column's and the box's.
            composer.q(true)

            // Segments are appended with builder.c in order. Each bold span pushes a style with
            // builder.e and pops it with builder.d in a finally block, so the pushed style is
            // popped even if appending throws.
            val builder = A0.c_2()
            builder.c("\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647\u200c\u06cc \u0635\u062d\u06cc\u062d \u0627\u0632 \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 ")
            val bold = y_2.h
            val appNameStyle = builder.e(A0.z_2(0L, 0L, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531))
            try {
                builder.c("\u0646\u0645\u0648\u0646\u0647")
            } finally {
                builder.d(appNameStyle)
            }
            builder.c("\u060c \u0644\u0627\u0632\u0645 \u0627\u0633\u062a \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 ")
            val webViewStyle = builder.e(A0.z_2(0L, 0L, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531))
            try {
                builder.c("Android System WebView")
            } finally {
                builder.d(webViewStyle)
            }
            // The trailing \n puts the next appended segment on a new line of the message.
            builder.c(" \u0631\u0627 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u06af\u0648\u06af\u0644\u200c\u067e\u0644\u06cc \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f.\n")
            builder.c("\u062f\u0631 \u0635\u0648\u0631\u062a \u0639\u062f\u0645 \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc\u060c \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0628\u062e\u0634\u200c\u0647\u0627\u06cc\u06cc \u0627\u0632 \u0627\u067e \u0628\u0647\u200c\u062f\u0631\u0633\u062a\u06cc \u06a9\u0627\u0631 \u0646\u06a9\u0646\u0646\u062f \u06cc\u0627 \u0627\u0635\u0644\u0627\u064b \u0642\u0627\u0628\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0646\u0628\u0627\u0634\u0646\u062f.")
            // builder.f() yields the finished annotated string, which is drawn through N0.c rather
            // than the N0.b used for the plain title.
            val message = builder.f()
            val messageWeight = y_2(400)
            val messageSize = a.a_2.I(16)
            val messageColor = F_2.c(4282861383L)
            // The message reuses the row's start, top and end insets on the bare modifier, with 0
            // at the bottom.
            N0.c(message, androidx.compose.foundation.layout.b_2.j(modifier, startPadding, topPadding, endPadding, 0.0f, 8),
                messageColor, messageSize, null, messageWeight, null, 0L, null, K0.f_2(3), 0L, 0, false, 0, 0, null, null,
                null, composer, 200064, 0)

            val colors = B.a_2.a(F_2.c(4280690214L), composer, 6, 14)
            val buttonModifier = androidx.compose.foundation.layout.b_2.e(
                androidx.compose.foundation.layout.b_2.i(modifier, startPadding, 56f, endPadding, topPadding).i(fillMaxWidth),
                51f
            )
            composer.Q(705725877)
            // Only onClick is checked because it is the sole input captured by the handler. A new
            // CallbackInvoker is stored when onClick changes or when the slot holds the H.l_2.a
            // marker.
            val changed = composer.f(onClick)
            var rememberedValue = composer.H()
            if (changed || rememberedValue === H.l_2.a) {
                rememberedValue = CallbackInvoker(2, onClick)
                composer.Z(rememberedValue)
            }
            val onButtonClick = rememberedValue as Function0<Unit>
            composer.q(false)
            // The label is read from UpdateSheetSingletons.buttonContent rather than built here,
            // so only the handler, modifier and colors are supplied per composition.
            s2.h_2.a(onButtonClick, buttonModifier, false, null, null, null, null, colors, null,
                UpdateSheetSingletons.buttonContent, composer, 805306368, 380)
            // These two calls match the composer.T() of the column and then of the box, closing
            // them innermost first.
            composer.q(true)
            composer.q(true)
        }
        return Unit
    }
}
