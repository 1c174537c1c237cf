/*
 * Fills the anchor map passed in: Hidden always, PartiallyExpanded and Expanded only when the
 * sheet's height allows.
 */
package app.ui.compose

import kotlin.jvm.internal.Lambda

class AnchorsLambda(val layoutHeight: Float, val sheetSize: Long, val sheetState: SheetState) : Lambda<Any>(1), J3.c_2 {

    override fun invoke(obj: Any?): Any {
        val anchors = obj as E.t_2
        anchors.a.put(SheetValue.Hidden, layoutHeight)
        // The lower 32 bits of the packed size hold the sheet height
        val sheetHeight = (sheetSize and 0xffffffffL).toInt()
        val measuredHeight = sheetHeight.toFloat()
        val anchorMap = anchors.a
        // Example: layoutHeight 1000 and height 700 give Hidden 1000, PartiallyExpanded 500 and
        // Expanded 300; a 1200 height gets Expanded clamped to 0.
        if (measuredHeight > layoutHeight / 2 && !sheetState.skipPartiallyExpanded) {
            anchorMap.put(SheetValue.PartiallyExpanded, layoutHeight / 2.0f)
        }
        // A zero height adds no Expanded anchor.
        if (sheetHeight != 0) {
            anchorMap.put(SheetValue.Expanded, Math.max(0.0f, layoutHeight - measuredHeight))
        }
        return Unit
    }
}
