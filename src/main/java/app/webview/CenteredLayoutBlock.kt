package app.webview

import androidx.compose.ui.layout.Placeable

/**
 * Placement block of a two-item centered column: [placeable] is centered in width x height,
 * [placeable2] is centered horizontally below it, [gap] pixels apart.
 */
class CenteredLayoutBlock(
    val width: Int,
    val placeable: Placeable,
    val height: Int,
    val placeable2: Placeable,
    val gap: Int,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            // Integer division rounds down, so an odd leftover places the item one pixel toward
            // the top-left.
            placeable.place((width - placeable.width) / 2, (height - placeable.height) / 2)
            placeable2.place(
                (width - placeable2.width) / 2,
                (height - placeable.height) / 2 + placeable.height + gap,
            )
        }
    }
}
