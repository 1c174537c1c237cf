/*
 * receiver and host are cast differently in each branch, so a kind paired with the wrong objects
 * fails with ClassCastException. Kind 1 is the only branch that returns something other than Unit.
 */
package app.text

import A0.z_2

import C2.m_2

import E0.M_2
import E0.o_2
import E0.y_2

import H0.c_2

import J3.f_2

import T.l_2

import T3.w_2

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned

import kotlin.jvm.internal.j_2

import m0.r_2

import s.Q_2

import s2.h_2

import t.s_2

/**
 * Three lambdas selected by [kind]: 0 sets a typeface span on [receiver],
 * 1 remembers a [Q_2] built from the receiver's result, 2 forwards pointer deltas to the owner's channel.
 */
class TypefaceSpanLambda(
	val receiver: Any?,
	val kind: Int,
	val host: Any?,
) : j_2<Any?>(3), f_2<Any?, Any?, Any?, Any?> {
	override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
		when (kind) {
			0 -> {
				val cache = p1 as z_2
				val start = (p2 as Number).toInt()
				val end = (p3 as Number).toInt()
				val fontFamily = cache.f
				// Missing fields fall back to defaults: weight to y_2.f, style to 0 and synthesis
				// to 1.
				val fontWeight = cache.c ?: y_2.f
				val fontStyle = cache.d?.a ?: 0
				val fontSynthesis = cache.e?.a ?: 1
				val resolver = (host as c_2).e
				val result = (resolver.e as o_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
				// A result that is not M_2 is wrapped in a new m_2 linked to the previous
				// resolver.j and stored back, so j always refers to the newest holder.
				val typeface: Typeface = if (result !is M_2) {
					val holder = m_2(result, resolver.j)
					resolver.j = holder
					holder.d_2 as Typeface
				} else {
					result.a as Typeface
				}
				(receiver as Spannable).setSpan(C0.b_2(1, typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				return Unit
			}
			1 -> {
				val modifier = p1 as l_2
				val composer = p2 as H.p_2
				@Suppress("UNUSED_VARIABLE") val unused = (p3 as Number).toInt()
				composer.Q(-353972293)
				val instance = (receiver as s.N_2).a(host as u.i, composer)
				val changed = composer.f(instance)
				var value = composer.H()
				// Q_2 is rebuilt only when the instance from receiver changes or the slot holds
				// the sentinel.
				if (changed || value === H.l_2.a) { value = Q_2(instance); composer.Z(value) }
				val composedModifier = value as Q_2
				composer.q(false)
				return composedModifier
			}
			else -> {
				val change = p1 as r_2
				val secondChange = p2 as r_2
				val offset = (p3 as Z.c_2).a
				val owner = receiver as t.z_2
				// This block runs only while v is false. v is set before the launch so later calls
				// skip the block, and an existing t_3 is kept.
				if (!owner.v) {
					if (owner.t_3 == null) owner.t_3 = V3.i.a(Int.MAX_VALUE, 0, 6)
					owner.v = true
					w_2.p(owner.j0(), null, 0, s_2(owner, null), 3)
				}
				h_2.n(host as C2.o_2, change)
				val delta = Z.c_2.f(secondChange.c, offset)
				// The delta is sent only when t_3 is non-null.
				owner.t_3?.k(t.f_2(delta))
				return Unit
			}
		}
	}
}
