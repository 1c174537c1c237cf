/*
 * Text drawing helpers: one paints a paragraph stack from top to bottom on a canvas, the other
 * sets a paint's alpha from a fraction.
 */
package app.text2;

import drawing.DrawStyleSpec;

import graphics.BrushSpec;
import graphics.DrawCanvas;
import graphics.ShadowSpec;

import richtext.ParagraphEntry;
import richtext.ParagraphStack;

import textstyle.DecorationSpec;

import android.text.TextPaint;

import java.util.ArrayList;

public abstract class TextStyleUtils {
    public static final BooleanState emptyState = new BooleanState(false);

    public static final void drawChildren(ParagraphStack paragraphStack, DrawCanvas canvas, BrushSpec brush, float alpha, ShadowSpec shadow, DecorationSpec decoration, DrawStyleSpec drawStyle, int blendMode) {
        ArrayList paragraphs = paragraphStack.paragraphs;
        int size = paragraphs.size();
        // Each paragraph paints at the current origin, then the canvas moves down by its height so
        // the next starts below it; the canvas stays translated by the total height, so a caller
        // must restore it.
        for (int index = 0; index < size; index++) {
            ParagraphEntry entry = (ParagraphEntry) paragraphs.get(index);
            entry.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode);
            canvas.translate(0.0f, entry.paragraph.getHeight());
        }
    }

    public static final void applyAlpha(TextPaint textPaint, float alpha) {
        // NaN leaves the paint's alpha unchanged.
        if (Float.isNaN(alpha)) {
            return;
        }
        if (alpha < 0.0f) {
            alpha = 0.0f;
        } else if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        // Clamped to 0..1, then scaled to 0..255 and rounded: 0.5 gives 127.5, which rounds to
        // 128, and 1.7 clamps to 1 and gives 255.
        textPaint.setAlpha(Math.round(alpha * 255));
    }
}
