/*
 * Calls v.n_2.a with b_2.l of the two stored sizes, unless the low two bits of changedArg equal 2
 * and composer.y() is true, when only composer.L() runs; for example 6 and 3 is 2.
 */
package app.ui.compose

import kotlin.jvm.internal.Lambda

class SpacerContentLambda(val horizontal: Float, val vertical: Float) : Lambda<Any>(2), J3.e_2 {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as H.p_2
        if (((changedArg as Number).toInt() and 3) == 2 && composer.y()) {
            composer.L()
        } else {
            v.n_2.a(androidx.compose.foundation.layout.b_2.l(horizontal, vertical), composer, 0)
        }
        return Unit
    }
}
