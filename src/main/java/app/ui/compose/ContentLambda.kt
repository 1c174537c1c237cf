/*
 * Keeps the arguments of SheetDialog.dialog so that a two-argument invoke with a composer can call
 * it again with them.
 */
package app.ui.compose

import kotlin.jvm.internal.Lambda

class ContentLambda(
    onDismissRequest: J3.a_2,
    properties: T.l_2,
    settings: P0.j_2,
    content: P.a_2,
    changed: Int,
    defaults: Int
) : Lambda<Any>(2), J3.e_2 {
    val onDismissRequest: J3.a_2
    val properties: T.l_2
    val settings: P0.j_2
    val content: P.a_2
    val changed: Int
    val defaults: Int

    init {
        this.onDismissRequest = onDismissRequest
        this.properties = properties
        this.settings = settings
        this.content = content
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as H.p_2
        // Bit 1 is set in the stored changed value before H.d.T; defaults passes through unchanged
        // and changedArg is not used.
        val updatedChanged = H.d.T(changed or 1)
        SheetDialog.dialog(onDismissRequest, properties, settings, content, composer, updatedChanged, defaults)
        return Unit
    }
}
