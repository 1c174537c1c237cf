/*
 * Keeps up to three values and a case number, and a no-argument invoke runs the one branch that
 * number selects. Branches 0 and 1 start a sheet move only when the sheet state's d_2 check
 * passes. Branches 2 to 7 write labelled values into the i_2 holder of a replay capture object.
 * The rest compute an outline, redo per-child bookkeeping for a layout node, forward a call,
 * remove view listeners or hand an annotation's value to a handler. The values are stored untyped
 * and cast inside each branch, so a wrong type fails with ClassCastException only when invoked.
 */
package app.ui.compose

import android.view.View
import io.appmetrica.analytics.impl.Vo
import io.sentry.p2_2
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * caseId picks the branch, and any value outside 0 to 11 falls to the last one; every branch
 * returns Unit except 1, which returns true.
 */
class ActionLambda(first: Any?, second: Any?, third: Any?, caseId: Int) : Lambda<Any>(0), J3.a_2 {
    val caseId: Int
    val first: Any?
    val second: Any?
    val third: Any?

    init {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(): Any {
        return when (caseId) {
            0 -> {
                val sheetState = first as SheetState
                // Hiding starts only when d_2 accepts SheetValue.Hidden; otherwise nothing runs.
                if (sheetState.anchoredDraggableState.d_2.invoke(SheetValue.Hidden) as Boolean) {
                    val hideBlock = SheetHideLambda(sheetState, null)
                    // SheetHideLambda goes to T3.w_2.p with second, and a SheetDismissHandler in
                    // mode 0, holding the state and the callback in third, is registered on the
                    // result through B.
                    T3.w_2.p(second as Y3.e_2, null, 0, hideBlock, 3)
                        .B(SheetDismissHandler(sheetState, third as J3.a_2, 0))
                }
                Unit
            }

            1 -> {
                // Returns true whether or not d_2 accepts SheetValue.Expanded.
                if ((first as SheetState).anchoredDraggableState.d_2.invoke(SheetValue.Expanded) as Boolean) {
                    val expandBlock = SheetExpandLambda(third as SheetState, null)
                    T3.w_2.p(second as Y3.e_2, null, 0, expandBlock, 3)
                }
                true
            }

            2 -> {
                // Branches 2 to 7 read i_2 afresh and write nothing when it is null. Kotlin's
                // toString on a nullable value gives the text "null", so a null second is still
                // written, as "null".
                val cache = (third as io.sentry.android.replay.capture.c_2).i_2
                if (cache != null) {
                    cache.d("replay.id", (second as io.sentry.protocol.t_2?).toString())
                }
                Unit
            }

            3 -> {
                val cache = (third as io.sentry.android.replay.capture.c_2).i_2
                if (cache != null) {
                    cache.d("segment.id", (second as Int?).toString())
                }
                Unit
            }

            4 -> {
                val cache = (third as io.sentry.android.replay.capture.c_2).i_2
                if (cache != null) {
                    cache.d("replay.type", (second as p2_2?).toString())
                }
                Unit
            }

            5 -> {
                // Four entries are written, each behind its own null check of i_2: height from b,
                // width from a, frame rate from e and bit rate from f.
                val config = second as io.sentry.android.replay.u_2
                val capture = third as io.sentry.android.replay.capture.c_2
                val heightCache = capture.i_2
                if (heightCache != null) {
                    heightCache.d("config.height", config.b.toString())
                }
                val widthCache = capture.i_2
                if (widthCache != null) {
                    widthCache.d("config.width", config.a.toString())
                }
                val frameRateCache = capture.i_2
                if (frameRateCache != null) {
                    frameRateCache.d("config.frame-rate", config.e.toString())
                }
                val bitRateCache = capture.i_2
                if (bitRateCache != null) {
                    bitRateCache.d("config.bit-rate", config.f.toString())
                }
                Unit
            }

            6 -> {
                val cache = (third as io.sentry.android.replay.capture.c_2).i_2
                if (cache != null) {
                    // Unlike the other keys, a null timestamp is passed as null rather than as the
                    // text "null"; a non-null one is converted by a.a_2.J first.
                    val timestamp = second as Date?
                    cache.d("segment.timestamp", if (timestamp != null) a.a_2.J(timestamp) else null)
                }
                Unit
            }

            7 -> {
                val cache = (third as io.sentry.android.replay.capture.c_2).i_2
                if (cache != null) {
                    cache.d("replay.screen-at-start", (second as String?).toString())
                }
                Unit
            }

            8 -> {
                // The result of shape.c is handed back through the ObjectRef in first, because
                // invoke itself only returns Unit.
                val shape = (second as s.k_2).q
                val node = third as s0.F_2
                val outline = shape.c(node.a.b(), node.getLayoutDirection(), node)
                @Suppress("UNCHECKED_CAST")
                (first as Ref.ObjectRef<Any?>).element = outline
                Unit
            }

            9 -> {
                val measureDelegate = first as s0.I_2
                val layoutDelegate = measureDelegate.w
                // Before the pass, i_2 is reset to 0 and each child copies h into g, takes
                // Int.MAX_VALUE as h and moves from state 2 to 3; MAX_VALUE then marks a child
                // whose h the later g0().n() call has not set again.
                layoutDelegate.i_2 = 0
                val children = layoutDelegate.a.J()
                val childCount = children.c
                if (childCount > 0) {
                    val content = children.a
                    var index = 0
                    do {
                        val child = (content[index] as s0.D_2).r().r!!
                        child.g = child.h
                        child.h = Int.MAX_VALUE
                        if (child.i_2 == 2) {
                            child.i_2 = 3
                        }
                    } while (++index < childCount)
                }
                val innerDelegate = measureDelegate.w
                val alignmentChildren = innerDelegate.a.J()
                val alignmentCount = alignmentChildren.c
                if (alignmentCount > 0) {
                    val content = alignmentChildren.a
                    var index = 0
                    do {
                        // Alignment line flags are cleared on every child before placement, so
                        // placement records this pass's usage.
                        (content[index] as s0.D_2).r().r!!.p.c = false
                    } while (++index < alignmentCount)
                }
                val lookahead = measureDelegate.g().I
                val parentDelegate = third as s0.L_2
                if (lookahead != null) {
                    val placingForAlignment = lookahead.g
                    val childList = parentDelegate.a.o() as J.a_2
                    val size = childList.a.c
                    for (i in 0 until size) {
                        val childLookahead = ((childList.get(i) as s0.D_2).w.d as s0.b0_2).x0()
                        if (childLookahead != null) {
                            childLookahead.g = placingForAlignment
                        }
                    }
                }
                (second as s0.s_2).g0().n()
                if (measureDelegate.g().I != null) {
                    val childList = parentDelegate.a.o() as J.a_2
                    val size = childList.a.c
                    for (i in 0 until size) {
                        val childLookahead = ((childList.get(i) as s0.D_2).w.d as s0.b0_2).x0()
                        if (childLookahead != null) {
                            childLookahead.g = false
                        }
                    }
                }
                val layoutNode = innerDelegate.a
                val placedChildren = layoutNode.J()
                val placedCount = placedChildren.c
                if (placedCount > 0) {
                    val content = placedChildren.a
                    var index = 0
                    do {
                        val child = (content[index] as s0.D_2).r().r!!
                        val previousPlaceOrder = child.g
                        val placeOrder = child.h
                        // Example: a child with h 3 before the pass has g 3 and h MAX_VALUE; if
                        // n() leaves h at MAX_VALUE, the two differ and Y() runs. A child already
                        // at MAX_VALUE before the pass has g equal to h and is left alone.
                        if (previousPlaceOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
                            child.Y()
                        }
                    } while (++index < placedCount)
                }
                val finalChildren = layoutNode.J()
                val finalCount = finalChildren.c
                if (finalCount > 0) {
                    val content = finalChildren.a
                    var index = 0
                    do {
                        (content[index] as s0.D_2).r().r!!
                    } while (++index < finalCount)
                }
                Unit
            }

            10 -> {
                (first as s0.b0_2).t0(second as a0.o_2, third as d0.b_2)
                Unit
            }

            11 -> {
                val view: View = first as t0.a_2
                // Both registrations are undone: second from the view's attach-state listeners and
                // third from the a collection of a.a_2.F(view).
                view.removeOnAttachStateChangeListener(second as k.d)
                val listener = third as Vo
                a.a_2.F(view).a.remove(listener)
                Unit
            }

            else -> {
                // Only an A0.j_2 annotation is acted on. An IllegalArgumentException from the
                // handler is swallowed, so a rejected value still lets invoke return Unit.
                val annotation = (second as A0.d).a as A0.k_2
                val uriHandler = third as t0.Y_2
                if (annotation is A0.j_2) {
                    try {
                        uriHandler.a(annotation.a)
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                Unit
            }
        }
    }
}
