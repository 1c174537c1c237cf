package app.webview

import androidx.compose.ui.layout.Placeable

/**
 * Placement block of a two-item centered column: [firstPlaceable] is centered in width x height,
 * [secondPlaceable] is centered horizontally below it, [gap] pixels apart.
 */
class CenteredLayoutBlock(
    val width: Int,
    val firstPlaceable: Placeable,
    val height: Int,
    val secondPlaceable: Placeable,
    val gap: Int,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            // Integer division rounds down, so an odd leftover places the item one pixel toward
            // the top-left.
            firstPlaceable.place((width - firstPlaceable.width) / 2, (height - firstPlaceable.height) / 2)
            secondPlaceable.place(
                (width - secondPlaceable.width) / 2,
                (height - firstPlaceable.height) / 2 + firstPlaceable.height + gap,
            )
        }
    }
}
