/*
 * Renders one text label through N0.b, picking the string resource by kind: 0, 1, or any other
 * value, so kinds 2 and above all share the last label.
 */
package app.settings

import D.N0
import strings.StringProvider
import v.M_2

/** Label of a text button; [kind] selects which string resource is shown. */
class TextButtonLabel(
    val resources: StringProvider,
    val kind: Int,
) : Function3<M_2, H.p_2, Int, Any?> {
    override fun invoke(p1: M_2, composer: H.p_2, changed: Int): Any? {
        when (kind) {
            0 -> {
                // In every branch, when changed masked with 0x11 equals 16 and composer.y() is
                // true, composer.L() runs instead of drawing the text.
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // Only the string argument differs between the three branches; every other
                    // argument, including the trailing 131070, is identical.
                    N0.b(resources.getString(2131755072), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                }
                return Unit
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    N0.b(resources.getString(2131755044), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                }
                return Unit
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    N0.b(resources.getString(2131755143), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                }
                return Unit
            }
        }
    }
}
