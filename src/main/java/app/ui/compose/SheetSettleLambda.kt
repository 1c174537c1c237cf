/*
 * Suspending block that settles the sheet's anchored state for a given velocity, run as a two-step
 * state machine: label 0 starts the move and label 1 handles the resumption. invoke always runs on
 * a fresh copy built by c and starts it with f(Unit).
 */
package app.ui.compose

class SheetSettleLambda(
    val sheetState: SheetState,
    val velocity: Float,
    completion: A3.d?
) : C3.i(2, completion), J3.e_2 {
    var label: Int = 0

    override fun c(completion: A3.d, value: Any?): A3.d {
        return SheetSettleLambda(sheetState, velocity, completion)
    }

    override fun f(result: Any?): Any? {
        val suspended = B3.a_2.COROUTINE_SUSPENDED
        val current = label
        if (current != 0) {
            // Any label other than 0 or 1 means f was resumed out of order, and it throws.
            if (current != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            x3.t_2.n(result)
        } else {
            x3.t_2.n(result)
            // label becomes 1 before the call, so a resume after suspension takes the other path
            // and returns Unit.
            label = 1
            val state = sheetState.anchoredDraggableState
            val currentValue = state.g.getValue()
            val offset = state.f()
            val target = state.c(offset, velocity, currentValue)
            // Settle at the computed target if it is allowed, otherwise back at the current value
            val outcome = if (state.d_2.invoke(target) as Boolean) {
                androidx.compose.material3.internal.a_2.b(state, target, velocity, this)
            } else {
                androidx.compose.material3.internal.a_2.b(state, currentValue, velocity, this)
            }
            // COROUTINE_SUSPENDED is passed back to the caller; any other result means the move
            // finished at once and Unit is returned.
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (c(completion as A3.d, scope as T3.v_2) as SheetSettleLambda).f(Unit)
    }
}
