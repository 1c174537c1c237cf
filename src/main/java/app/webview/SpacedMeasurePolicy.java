/*
 * Layout policy that measures the first two children with the incoming constraints and takes the
 * full maximum width and height. It passes the size, both placeables and the spacing in pixels to
 * CenteredLayoutBlock for placement.
 */
package app.webview;

import java.util.List;

import kotlinutil.EmptyMaps;

import layout.LayoutChild;
import layout.LayoutPolicy;
import layout.LayoutResult;
import layout.LayoutScope;
import layout.Placeable;

import units.ConstraintsUtil;

public final class SpacedMeasurePolicy implements LayoutPolicy {
    public final float spacing;

    public SpacedMeasurePolicy(float spacing) {
        this.spacing = spacing;
    }

    @Override // layout.LayoutPolicy
    public final LayoutResult measure(LayoutScope scope, List list, long constraints) {
        // At least two children are required, since fewer makes list.get throw; children after the
        // second are neither measured nor placed.
        LayoutChild firstChild = (LayoutChild) list.get(0);
        LayoutChild secondChild = (LayoutChild) list.get(1);
        Placeable firstPlaceable = firstChild.measure(constraints);
        Placeable secondPlaceable = secondChild.measure(constraints);
        int width = ConstraintsUtil.maxWidth(constraints);
        int height = ConstraintsUtil.maxHeight(constraints);
        scope.getDensity();
        // The int cast truncates the toPx result, so 7.5 becomes 7.
        return scope.layout(width, height, EmptyMaps.instance, new CenteredLayoutBlock(width, firstPlaceable, height, secondPlaceable, (int) scope.toPx(this.spacing)));
    }
}
