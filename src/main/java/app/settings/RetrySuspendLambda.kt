package app.settings

import kotlinx.coroutines.CoroutineScope

/** Suspend block that calls [D.H0_2.b] on the captured sheet state. */
class RetrySuspendLambda(val sheetState: D.H0_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        sheetState.b()
    }
}
