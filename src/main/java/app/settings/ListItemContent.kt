/*
 * Composes a rounded box on colour a0.r_2.c that holds a column: a row with a title and a
 * clickable close icon, then a description, then a full-width button. The title and description
 * are picked by index from two string-array resources. Every layout node is opened with the same
 * call order (T(), then l or c0, then the policy, locals, key hash and modifier setters) and is
 * closed by a matching q(true). Each remembered click lambda sits between Q(key) and q(false).
 */
package app.settings

import D.N0
import D.z_2

import E0.y_2

import H.b0_2

import a0.F_2

import com.google.android.gms.internal.measurement.D1_2

import v.K_2

import J3.a_2
import J3.c_2
import J3.e_2

import app.strings.StringProvider
import app.webview.ExtrasWrapper

/** List item content: a title with a close icon, a description from string arrays at [index], and a button. */
class ListItemContent(
	val strings: StringProvider,
	val index: Int,
	val onClick: c_2<*, *>,
	val icon: b0_2<*>,
) : e_2<Any?, Any?, Any?> {
	override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
		val composer = composerArg as H.p_2
		// When bits 0..1 of the mask equal 2 and composer.y() holds, L() runs and nothing is
		// emitted. For example, a mask of 2 checks y(), while a mask of 3 always composes.
		if (((changedArg as Number).toInt() and 3) == 2 && composer.y()) { composer.L() }
		else {
			val modifier = T.i.a
			val boxModifier = androidx.compose.foundation.a_2.a(modifier, a0.r_2.c, x.e_2.a(12f))
			val boxPolicy = v.n_2.e(T.a_2.a, false)
			val boxKey = composer.P_3
			val boxLocals = composer.m()
			val boxMaterialized = T.m_2.c(composer, boxModifier)
			val constructor = s0.i.b
			composer.T()
			// O picks the branch: when it is true, a node is built through l with constructor;
			// otherwise c0() is called. The setters below run in both cases.
			if (composer.O) { composer.l(constructor) } else { composer.c0() }
			val setPolicy = s0.i.e
			H.d.Q(composer, setPolicy, boxPolicy)
			val setLocals = s0.i.d
			H.d.Q(composer, setLocals, boxLocals)
			val setKeyHash = s0.i.f
			// The key hash is written only when O is true or H() differs from boxKey, so an
			// unchanged key is not written again.
			if (composer.O || composer.H() != boxKey) { D1_2.m(boxKey, composer, boxKey, setKeyHash) }
			val setModifier = s0.i.c
			H.d.Q(composer, setModifier, boxMaterialized)
			val columnModifier = androidx.compose.foundation.layout.b_2.g(modifier, 8f)
			val columnPolicy = v.q_2.a(v.j_2.c, T.a_2.m, composer, 54)
			val columnKey = composer.P_3
			val columnLocals = composer.m()
			val columnMaterialized = T.m_2.c(composer, columnModifier)
			composer.T()
			if (composer.O) { composer.l(constructor) } else { composer.c0() }
			H.d.Q(composer, setPolicy, columnPolicy)
			H.d.Q(composer, setLocals, columnLocals)
			if (composer.O || composer.H() != columnKey) { D1_2.m(columnKey, composer, columnKey, setKeyHash) }
			H.d.Q(composer, setModifier, columnMaterialized)
			val fillMaxSize = androidx.compose.foundation.layout.b_2.a
			val titleRowBase = androidx.compose.foundation.layout.b_2.d(fillMaxSize)
			val startPadding = 20f
			val endPadding = 19f
			val topPadding = 24f
			// The title row spans the full width with start 20, top 24 and end 19 padding, and the
			// description below reuses the same three values.
			val titleRowModifier = androidx.compose.foundation.layout.b_2.j(titleRowBase, startPadding, topPadding, endPadding, 0.0f, 8)
			val titleRowPolicy = K_2.a(v.j_2.d, composer)
			val titleRowKey = composer.P_3
			val titleRowLocals = composer.m()
			val titleRowMaterialized = T.m_2.c(composer, titleRowModifier)
			composer.T()
			if (composer.O) { composer.l(constructor) } else { composer.c0() }
			H.d.Q(composer, setPolicy, titleRowPolicy)
			H.d.Q(composer, setLocals, titleRowLocals)
			if (composer.O || composer.H() != titleRowKey) { D1_2.m(titleRowKey, composer, titleRowKey, setKeyHash) }
			H.d.Q(composer, setModifier, titleRowMaterialized)
			val titles = strings.context.getResources().getStringArray(2130903042)
			// Indexing throws ArrayIndexOutOfBoundsException when index is negative or not below
			// the array size, and the same holds for the descriptions array.
			val title = titles[index]
			val titleWeight = y_2(500)
			val titleSize = a.a_2.I(18)
			N0.b(title, null, 0L, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030)
			val closeIcon = t4.b_2.d(2131230835, composer)
			val iconTint = a0.r_2.h
			composer.Q(-595538122)
			val onClickChanged = composer.f(onClick)
			var closeClick = composer.H()
			val empty = H.l_2.a
			// The close lambda is rebuilt only when composer.f reports that onClick changed or the
			// slot still holds the sentinel empty. Otherwise the stored CallbackInvoker is reused.
			if (onClickChanged || closeClick === empty) {
				closeClick = CallbackInvoker(1, onClick)
				composer.Z(closeClick)
			}
			val closeAction = closeClick as a_2<*>
			composer.q(false)
			val role = t0.o_2.k
			val clickable = s.r_2(true, null, null, closeAction)
			z_2.a(closeIcon, "", T.g_2(role, clickable), iconTint, composer, 3120, 0)
			// This closes the title row, so the description and the button become children of the
			// column.
			composer.q(true)
			val descriptions = strings.context.getResources().getStringArray(2130903041)
			val description = descriptions[index]
			val descriptionWeight = y_2(400)
			val descriptionSize = a.a_2.I(16)
			val descriptionColor = F_2.c(4282861383L)
			N0.b(description, androidx.compose.foundation.layout.b_2.j(modifier, startPadding, topPadding, endPadding, 0.0f, 8), descriptionColor, descriptionSize, null, descriptionWeight, null, 0L, null, K0.f_2(3), 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 130512)
			val defaultContentPadding = B.a_2.a
			val buttonColors = B.a_2.a(F_2.c(4280690214L), composer, 6, 14)
			val buttonModifier = androidx.compose.foundation.layout.b_2.e(androidx.compose.foundation.layout.b_2.i(modifier, startPadding, 56f, endPadding, topPadding).i(fillMaxSize), 51)
			composer.Q(-1879191961)
			var buttonClick = composer.H()
			// This check ignores icon, so the first ExtrasWrapper that is built keeps its icon for
			// as long as it stays in the slot.
			if (buttonClick === empty) {
				buttonClick = ExtrasWrapper(icon, 5)
				composer.Z(buttonClick)
			}
			val buttonAction = buttonClick as a_2<*>
			composer.q(false)
			s2.h_2.a(buttonAction, buttonModifier, false, null, null, null, null, buttonColors, null, ListItemButtons.content, composer, 805306374, 380)
			// This and the next q(true) close the column and then the box, matching the first two
			// T() calls.
			composer.q(true)
			composer.q(true)
		}
		return Unit
	}
}
