/*
 * Composes a card: an outer box with a rounded background and a 1f border, then an inner centred
 * column that holds an icon row, a message from a string resource and a row of two buttons. The
 * primary click is a DeferredAction built from state, context and onClick. The secondary click is
 * a MediaSession wrapping onClick. Both are kept in composer slots and rebuilt only when their
 * inputs change. Each of the four T() calls is matched by a q(true).
 */
package app.settings

import C2.D_2

import D.E_2
import D.N0
import D.z_2

import E0.y_2

import a0.F_2
import a0.L_2

import android.content.Context

import androidx.compose.foundation.BorderModifierNodeElement

import com.google.android.gms.internal.measurement.D1_2

import v.G_2
import v.K_2
import v.M_2

import J3.a_2
import J3.e_2

import app.webview.DeferredAction

import app.strings.StringProvider

/** Card content: an icon, a message and two buttons. */
class SettingsCardContent(
	val strings: StringProvider,
	val state: D_2,
	val context: Context,
	val onClick: a_2<*>,
) : e_2<Any?, Any?, Any?> {
	override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
		val composer = composerArg as H.p_2
		// A value of 2 in bits 0..1 with y() true leads to L() and no output; any other low-bit
		// value composes.
		if (((changedArg as Number).toInt() and 3) == 2 && composer.y()) { composer.L() }
		else {
			val modifier = T.i.a
			val cardColor = a0.r_2.d_2
			val cornerRadius = 8f
			val cardShape = x.e_2.a(cornerRadius)
			val fillMaxSize = androidx.compose.foundation.layout.b_2.a
			val cardBackground = androidx.compose.foundation.a_2.a(fillMaxSize, cardColor, cardShape)
			val borderWidth = 1f
			val borderColor = F_2.c(4293783021L)
			val borderShape = x.e_2.a(cornerRadius)
			val borderBrush = L_2(borderColor)
			// The background and the border use separately built shapes with the same 8f radius,
			// so their corners line up.
			val cardModifier = cardBackground.i(BorderModifierNodeElement(borderWidth, borderBrush, borderShape))
			val boxPolicy = v.n_2.e(T.a_2.a, false)
			val boxKey = composer.P_3
			val boxLocals = composer.m()
			val boxMaterialized = T.m_2.c(composer, cardModifier)
			val constructor = s0.i.b
			composer.T()
			if (composer.O) { composer.l(constructor) } else { composer.c0() }
			val setPolicy = s0.i.e
			H.d.Q(composer, setPolicy, boxPolicy)
			val setLocals = s0.i.d
			H.d.Q(composer, setLocals, boxLocals)
			val setKeyHash = s0.i.f
			// In this node and each one below, the key hash is set when O is true or H() no longer
			// equals the key read before T().
			if (composer.O || composer.H() != boxKey) { D1_2.m(boxKey, composer, boxKey, setKeyHash) }
			val setModifier = s0.i.c
			H.d.Q(composer, setModifier, boxMaterialized)
			val innerColor = a0.r_2.c
			val columnModifier = androidx.compose.foundation.a_2.a(modifier, innerColor, x.e_2.a(cornerRadius))
			val centerAlignment = T.a_2.m
			val arrangement = v.j_2.c
			val columnPolicy = v.q_2.a(arrangement, centerAlignment, composer, 54)
			val columnKey = composer.P_3
			val columnLocals = composer.m()
			val columnMaterialized = T.m_2.c(composer, columnModifier)
			composer.T()
			if (composer.O) { composer.l(constructor) } else { composer.c0() }
			H.d.Q(composer, setPolicy, columnPolicy)
			H.d.Q(composer, setLocals, columnLocals)
			if (composer.O || composer.H() != columnKey) { D1_2.m(columnKey, composer, columnKey, setKeyHash) }
			H.d.Q(composer, setModifier, columnMaterialized)
			val topPadding = 32f
			// Only the top is padded, with 32f. The same value is the button row's last padding
			// value.
			val iconRowModifier = androidx.compose.foundation.layout.b_2.j(fillMaxSize, 0.0f, topPadding, 0.0f, 0.0f, 13)
			val iconRowPolicy = K_2.a(arrangement, composer)
			val iconRowKey = composer.P_3
			val iconRowLocals = composer.m()
			val iconRowMaterialized = T.m_2.c(composer, iconRowModifier)
			composer.T()
			if (composer.O) { composer.l(constructor) } else { composer.c0() }
			H.d.Q(composer, setPolicy, iconRowPolicy)
			H.d.Q(composer, setLocals, iconRowLocals)
			if (composer.O || composer.H() != iconRowKey) { D1_2.m(iconRowKey, composer, iconRowKey, setKeyHash) }
			H.d.Q(composer, setModifier, iconRowMaterialized)
			z_2.a(t4.b_2.d(2131230875, composer), "", null, a0.r_2.h, composer, 3120, 4)
			// This closes the icon row right after the icon, so the message and the button row sit
			// in the column.
			composer.q(true)
			val message = strings.getString(2131755142)
			val messageSize = a.a_2.I(18)
			val messageWeight = y_2(400)
			val sidePadding = 12f
			N0.b(message, androidx.compose.foundation.layout.b_2.j(modifier, sidePadding, 16f, sidePadding, 0.0f, 8), 0L, messageSize, null, messageWeight, null, 0L, null, K0.f_2(3), 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130516)
			// The row is padded 12f on both sides, with 58.45f as the second value and 32f as the
			// last.
			val buttonRowModifier = androidx.compose.foundation.layout.b_2.i(fillMaxSize, sidePadding, 58.45f, sidePadding, topPadding)
			val buttonRowPolicy = K_2.a(v.e_2(13), composer)
			val buttonRowKey = composer.P_3
			val buttonRowLocals = composer.m()
			val buttonRowMaterialized = T.m_2.c(composer, buttonRowModifier)
			composer.T()
			if (composer.O) { composer.l(constructor) } else { composer.c0() }
			H.d.Q(composer, setPolicy, buttonRowPolicy)
			H.d.Q(composer, setLocals, buttonRowLocals)
			if (composer.O || composer.H() != buttonRowKey) { D1_2.m(buttonRowKey, composer, buttonRowKey, setKeyHash) }
			H.d.Q(composer, setModifier, buttonRowMaterialized)
			val buttonRadius = 2f
			val primaryShape = x.e_2.a(buttonRadius)
			val defaultContentPadding = D.i.a
			val primaryColors = D.i.a(a0.r_2.b, composer)
			val noPadding = 0f
			// The primary button gets zero padding on all four sides, while the secondary passes
			// null in that position.
			val contentPadding = G_2(noPadding, noPadding, noPadding, noPadding)
			val primaryModifier = M_2.a()
			composer.Q(-2143297592)
			// Kotlin's or on Booleans does not short-circuit, so all three checks run on every
			// pass. With ||, a true result for state would skip the context and onClick checks.
			val inputsChanged = composer.f(state) or composer.h(context) or composer.f(onClick)
			var primaryClick = composer.H()
			val empty = H.l_2.a
			// The action is rebuilt when any input changed or the slot holds the sentinel, so it
			// never keeps an older state, context or onClick.
			if (inputsChanged || primaryClick === empty) {
				primaryClick = DeferredAction(state, context, onClick)
				composer.Z(primaryClick)
			}
			val primaryAction = primaryClick as a_2<*>
			composer.q(false)
			E_2.a(primaryAction, primaryModifier, false, primaryShape, primaryColors, null, null, contentPadding, null, SettingsCardButtons.primaryContent, composer, 817889280, 356)
			val secondaryShape = x.e_2.a(buttonRadius)
			val secondaryBorderColor = F_2.c(4293783021L)
			// This reuses borderWidth (1f) and the card border's colour value, so the secondary
			// button's outline matches the card.
			val secondaryBorder = s.q_2(borderWidth, L_2(secondaryBorderColor))
			val secondaryColors = D.i.a(innerColor, composer)
			val secondaryModifier = M_2.a()
			composer.Q(-2143268048)
			val onClickChanged = composer.f(onClick)
			var secondaryClick = composer.H()
			// The check is keyed only on onClick, the single input that MediaSession receives.
			if (onClickChanged || secondaryClick === empty) {
				secondaryClick = MediaSession(1, onClick)
				composer.Z(secondaryClick)
			}
			val secondaryAction = secondaryClick as a_2<*>
			composer.q(false)
			E_2.a(secondaryAction, secondaryModifier, false, secondaryShape, secondaryColors, null, secondaryBorder, null, null, SettingsCardButtons.secondaryContent, composer, 806879232, 420)
			// These three calls close the button row, the column and the outer box, in that order.
			composer.q(true)
			composer.q(true)
			composer.q(true)
		}
		return Unit
	}
}
