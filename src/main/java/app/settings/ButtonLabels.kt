/*
 * Holds one three-argument lambda whose kind chooses which fixed label text it passes to N0.b. The
 * kind also sets the size, weight and colour. Each call casts its arguments to a scope, a composer
 * and an Int change mask, and every branch returns Unit.
 */
package app.settings

import D.N0

import E0.y_2

import v.M_2

import J3.f_2

/** Button label contents selected by [kind]. */
class ButtonLabels(
	val kind: Int,
) : f_2<Any?, Any?, Any?, Any?> {
	override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
		when (kind) {
			0 -> {
				val scope = p1 as M_2
				val composer = p2 as H.p_2
				val changed = (p3 as Number).toInt()
				// L() replaces the text only when the mask's 0x11 bits equal exactly 16 and
				// composer.y() is true. For example, changed = 16 gives 16 and 0x11 = 16, so y()
				// is checked, while changed = 17 keeps 17 and always emits.
				if ((changed and 0x11) == 16 && composer.y()) { composer.L() }
				else { N0.b("\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u0645\u06cc\u06a9\u0646\u0645", null, a0.r_2.c, a.a_2.I(12), null, y_2(500), null, 0L, null, K0.f_2(3), a.a_2.H(20.4), 0, false, 1, 0, null, null, composer, 200070, 3078, 121298) }
				return Unit
			}
			// This branch has the same shape as kind 0 but uses colour a0.r_2.b and weight 400.
			// Kinds 0 and 1 pass K0.f_2(3) and H(20.4), where kinds 2 and 3 pass null and 0L.
			1 -> {
				val scope = p1 as M_2
				val composer = p2 as H.p_2
				val changed = (p3 as Number).toInt()
				if ((changed and 0x11) == 16 && composer.y()) { composer.L() }
				else { N0.b("\u0628\u0639\u062f\u0627 \u06cc\u0627\u062f\u0627\u0648\u0631\u06cc \u06a9\u0646", null, a0.r_2.b, a.a_2.I(12), null, y_2(400), null, 0L, null, K0.f_2(3), a.a_2.H(20.4), 0, false, 1, 0, null, null, composer, 200070, 3078, 121298) }
				return Unit
			}
			2 -> {
				val scope = p1 as M_2
				val composer = p2 as H.p_2
				val changed = (p3 as Number).toInt()
				if ((changed and 0x11) == 16 && composer.y()) { composer.L() }
				else { N0.b("\u0628\u0631\u0648 \u0628\u0647 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a", null, a0.r_2.c, a.a_2.I(16), null, y_2(500), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026) }
				return Unit
			}
			else -> {
				// Any kind other than 0, 1 or 2 lands here, so a kind of 7 renders like 3.
				val scope = p1 as M_2
				val composer = p2 as H.p_2
				val changed = (p3 as Number).toInt()
				if ((changed and 0x11) == 16 && composer.y()) { composer.L() }
				else { N0.b("\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645", null, a0.r_2.c, a.a_2.I(16), null, y_2(500), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026) }
				return Unit
			}
		}
	}

	companion object {
		@JvmField val updateNow = ButtonLabels(0)
		@JvmField val remindLater = ButtonLabels(1)
		@JvmField val openSettings = ButtonLabels(2)
		@JvmField val gotIt = ButtonLabels(3)
	}
}
