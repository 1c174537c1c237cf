/*
 * One-argument callbacks in which a case number picks the branch and up to three stored values are
 * cast inside it. Sheet settling, placing content with offsets or padding, drawing a held view,
 * key registration, tree visitors for drag and focus search, lifecycle registrations that return a
 * holder, layer values and link-style merging all go through the same invoke. The second
 * constructor fixes the case at 5 for focus search.
 */
package app.ui.compose

import android.graphics.Canvas
import android.view.DragEvent
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import io.sentry.android.navigation.SentryNavigationListener
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class EventHandlerLambda : Lambda<Any?>, J3.c_2 {
    val caseId: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, caseId: Int) : super(1) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(focusNode: Y.q_2, focusOwner: androidx.compose.ui.focus.a_2, onFound: J3.c_2) : this(
        focusNode,
        focusOwner,
        onFound,
        5
    )

    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> {
                val velocity = (arg as Number).toFloat()
                val sheetState = second as SheetState
                val settleBlock = SheetSettleLambda(sheetState, velocity, null)
                val job = T3.w_2.p(first as Y3.e_2, null, 0, settleBlock, 3)
                // The velocity comes from the argument, and the SheetDismissHandler registered on
                // the result uses mode 1, where the no-argument hide path in ActionLambda uses
                // mode 0.
                job.B(SheetDismissHandler(sheetState, third as J3.a_2, 1))
                Unit
            }

            1 -> {
                val placementScope = arg as q0.A_2
                val isLookingAhead = (first as q0.v_2).t()
                val state = second as E.u_2
                // When t() on first is true, the offset is state.n.d().d applied to state.n.h's
                // value; otherwise it is state.n.f().
                val offset = if (isLookingAhead) {
                    state.n.d().d(state.n.h.getValue())
                } else {
                    state.n.f()
                }
                val orientation = state.p
                // The offset is applied on one axis only: Horizontal moves along x, Vertical along
                // y, and any other orientation gives 0 on both.
                val offsetX = if (orientation == t.C_2.Horizontal) offset else 0.0f
                val offsetY = if (orientation != t.C_2.Vertical) 0.0f else offset
                q0.A_2.d(placementScope, third as q0.B_2, L3.a_2.J(offsetX), L3.a_2.J(offsetY))
                Unit
            }

            2 -> {
                val canvas = (arg as c0.d).C().N()
                val holder: O0.i = first as O0.s_2
                // Views marked GONE are not drawn; u is true only while drawing.
                if (holder.getView().getVisibility() != View.GONE) {
                    holder.u = true
                    val owner = (second as s0.D_2).i_2 as? AndroidComposeView
                    // Drawing happens only when second's i_2 is an AndroidComposeView; for any
                    // other owner u is set and cleared with nothing drawn.
                    if (owner != null) {
                        val nativeCanvas: Canvas = a0.d.a(canvas)
                        owner.androidViewsHandler
                        (third as O0.s_2).draw(nativeCanvas)
                    }
                    holder.u = false
                }
                Unit
            }

            3 -> {
                val registry = first as Q.h_2
                val key = second as UUID
                // Because b is checked before a is touched, a duplicate key throws with both maps
                // unchanged; a first use moves the key out of a and into b with third as its
                // entry.
                if (registry.b.containsKey(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                registry.a.remove(key)
                val entry = third as Q.f_2
                registry.b.put(key, entry)
                Q.g_2(entry, registry, key, 0)
            }

            4 -> {
                val node = arg as s0.q0_2
                val target = node as W.e_2
                // Only a node listed in the drag-and-drop manager's b set is tested against the
                // event's x and y.
                if ((s0.f_2.r(second as W.e_2).getDragAndDropManager() as t0.k0_2).b.contains(target)) {
                    val event = (third as j3.c_2).b as DragEvent
                    // On a hit the node is stored in the ObjectRef in first and the traversal
                    // stops; every other node returns ContinueTraversal.
                    if (q2.a_2.g(target, s2.h_2.e(event.getX(), event.getY()))) {
                        @Suppress("UNCHECKED_CAST")
                        (first as Ref.ObjectRef<Any?>).element = node
                        return s0.p0.CancelTraversal
                    }
                }
                s0.p0.ContinueTraversal
            }

            5 -> {
                val node = arg as Y.q_2
                // Reaching the starting node gives false, reaching the owner's d throws, and any
                // other node is judged by the callback in third, whose result must be a Boolean.
                if (node == first as Y.q_2) {
                    false
                } else {
                    if (node == (second as androidx.compose.ui.focus.a_2).d) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    (third as J3.c_2).invoke(node) as Boolean
                }
            }

            6 -> {
                // A non-null result from Y3.a_2.a goes with third to T3.w_2.k; a null result ends
                // the branch.
                val exception = Y3.a_2.a(first as J3.c_2, second, null)
                if (exception != null) {
                    T3.w_2.k(third as A3.i, exception)
                }
                Unit
            }

            7 -> {
                // Cases 7 and 8 differ only in the callback type and in the tag, 4 or 5, of the
                // CallbackDisposable returned around it.
                val dispatcher = first as b.u_2
                val owner = second as androidx.lifecycle.s_2
                val callback = third as c.f_2
                dispatcher.a(owner, callback)
                CallbackDisposable(4, callback)
            }

            8 -> {
                val dispatcher = first as b.u_2
                val owner = second as androidx.lifecycle.s_2
                val callback = third as c.m_2
                dispatcher.a(owner, callback)
                CallbackDisposable(5, callback)
            }

            9 -> {
                val listener = (third as H.b0_2).getValue() as SentryNavigationListener
                val navController = first as t1.D_2
                // The listener is read from third when the callback runs; the returned c_2 keeps
                // both the observer and the lifecycle it was added to.
                val observer = io.sentry.compose.b_2(navController, listener)
                val lifecycle = second as androidx.lifecycle.u_2
                lifecycle.a(observer)
                io.sentry.compose.c_2(observer, lifecycle)
            }

            10 -> {
                // Cases 3, 10 and 13 each build a Q.g_2, with modes 0, 1 and 2.
                Q.g_2(first as R.u_2, second, third as q.k_2, 1)
            }

            11 -> {
                val scope = arg as a0.H_2
                // A null alpha or scale gives 1.0 and a null transform origin gives a0.M_2.b; the
                // scale value feeds both e and f.
                val alpha = first as r.f0_2?
                scope.a(if (alpha != null) (alpha.getValue() as Number).toFloat() else 1.0f)
                val scale = second as r.f0_2?
                scope.e(if (scale != null) (scale.getValue() as Number).toFloat() else 1.0f)
                scope.f(if (scale != null) (scale.getValue() as Number).toFloat() else 1.0f)
                val transformOrigin = third as r.f0_2?
                scope.k(if (transformOrigin != null) (transformOrigin.getValue() as a0.M_2).a else a0.M_2.b)
                Unit
            }

            12 -> {
                val ordinal = (arg as q.t_2).ordinal
                var origin: a0.M_2? = null
                // Ordinal 1 takes the origin from first, ordinals 0 and 2 leave it null so
                // a0.M_2.b is used, and any other ordinal throws B1.c_2.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw B1.c_2()
                        }
                    } else {
                        origin = first as a0.M_2?
                    }
                }
                val packed = if (origin != null) origin.a else a0.M_2.b
                a0.M_2(packed)
            }

            13 -> {
                val entry = second as t1.h_2
                val entries = first as R.u_2
                // The entry joins the list before Q.g_2 is built, so the new object is created
                // with the list already holding it.
                entries.add(entry)
                Q.g_2(third as u1.p_2, entry, entries, 2)
            }

            14 -> {
                val placementScope = arg as q0.A_2
                val offsetNode = first as v.F_2
                val rtlAware = offsetNode.r
                val density: L0.b_2 = third as q0.v_2
                val placeable = second as q0.B_2
                // When r is true the offsets, converted through density.J, go to q0.A_2.f;
                // otherwise they go to q0.A_2.d.
                if (rtlAware) {
                    q0.A_2.f(placementScope, placeable, density.J(offsetNode.n), density.J(offsetNode.o))
                } else {
                    q0.A_2.d(placementScope, placeable, density.J(offsetNode.n), density.J(offsetNode.o))
                }
                Unit
            }

            15 -> {
                val placementScope = arg as q0.A_2
                val paddingNode = third as v.H_2
                val padding = paddingNode.n
                val measureScope = second as q0.v_2
                // Under Ltr the left inset is padding.a, under any other direction padding.c; the
                // top inset is always b.
                val left = measureScope.J(if (measureScope.getLayoutDirection() == L0.j_2.Ltr) padding.a else padding.c)
                val top = measureScope.J(paddingNode.n.b)
                q0.A_2.d(placementScope, first as q0.B_2, left, top)
                Unit
            }

            else -> {
                val builder = arg as y.k_2
                val range = second as A0.d
                val annotation = range.a as A0.k_2
                val linkStyles = annotation.a()
                val style = linkStyles?.a
                val interactionState = (third as y.i).a
                // Bits 1, 2 and 4 of the state select which extra styles are merged in
                var mergedStyle: A0.z_2? = if ((interactionState.h() and 1) != 0) annotation.a()?.b else null
                // Each stage calls c on the previous non-null result with the next candidate, or
                // lets the candidate carry on alone when the previous result is null. Example: h()
                // of 2 with a null base style gives mergedStyle null, secondMerge equal to the c
                // style, and finalStyle equal to secondMerge.c(null).
                if (style != null) {
                    mergedStyle = style.c(mergedStyle)
                }
                var secondMerge: A0.z_2? = if ((interactionState.h() and 2) != 0) annotation.a()?.c else null
                if (mergedStyle != null) {
                    secondMerge = mergedStyle.c(secondMerge)
                }
                var finalStyle: A0.z_2? = null
                if ((interactionState.h() and 4) != 0) {
                    val styles = annotation.a()
                    if (styles != null) {
                        finalStyle = styles.d
                    }
                }
                if (secondMerge != null) {
                    finalStyle = secondMerge.c(finalStyle)
                }
                // When every stage is null the builder is left untouched; otherwise the style
                // covers range.b to range.c.
                if (finalStyle != null) {
                    builder.a.a(finalStyle, range.b, range.c)
                }
                Unit
            }
        }
    }
}
