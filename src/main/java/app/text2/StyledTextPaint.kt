/*
 * Applies text styling to an Android text paint and skips any value equal to the one stored from
 * the previous call. Brush, shaderSize and shaderState are set and cleared together, so a shader
 * is rebuilt only when the brush or its size changes. Null draw style, shadow or decoration
 * arguments leave the current state as it is, but a null brush clears the shader. resolveDelegate
 * creates the n_2 wrapper around this paint on first use, and later calls reuse it.
 */
package app.text2

import a0.F_2
import a0.I_2
import a0.L_2
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import g2.n_2
import H0.j_2

/**
 * TextPaint that keeps a lazily created paint delegate and applies brush, color,
 * shadow, draw style and decoration, skipping values that did not change.
 */
internal class StyledTextPaint : TextPaint {
    constructor(
        flags: Int,
    ) : super(flags)

    /**
     * Stays null until resolveDelegate runs for the first time, then holds the single wrapper that
     * every apply method writes through.
     */
    var paintDelegate: n_2? = null

    var decoration: K0.g_2? = null
    var brush: F_2? = null
    /**
     * Holds the value from H.d.C for the current brush and size. applyBrush reads it on every
     * call, even when nothing is rebuilt.
     */
    var shaderState: H.F_2? = null
    var shaderSize: Z.f_2? = null
    fun resolveDelegate(): n_2 =
        paintDelegate ?: n_2(this).also {
            paintDelegate = it
        }

    /**
     * An unspecified color returns before anything changes, so an existing shader survives. Any
     * other color drops all cached shader state, so a later applyBrush with the same brush builds
     * a new shader.
     */
    fun applySolidColor(color: Long) {
        // 16 is the packed value of an unspecified color
        if (color == 16L) {
            return
        }
        setColor(F_2.D(color))
        // remove shader or brush
        shaderState = null
        brush = null
        shaderSize = null
        shader = null
    }

    fun applyColor(color: Int) {
        // When F_2.n matches the stored colorInt, the delegate call is skipped, so colorInt only
        // changes together with the delegate.
        if (F_2.n(color, colorInt)) {
            return
        }
        resolveDelegate().c(color)
        colorInt = color
    }

    fun applyBrush(
        brush: F_2?,
        size: Long,
        alpha: Float,
    ) {
        // A null brush clears the brush, its size, the cached shader state and the paint's shader
        // together.
        if (brush == null) {
            shaderState = null
            this.brush = null
            shaderSize = null
            shader = null
        } else if (brush is L_2) {
            // A brush of type L_2 is treated as a plain color: its e value and alpha go through
            // s2.h_2.Q and then to applySolidColor.
            applySolidColor(s2.h_2.Q(brush.e, alpha))
        } else if (brush is a0.n_2) {
            // This is false on the first call because shaderSize is still null, so a new shader is
            // built unless the size is unspecified. With an unspecified size, nothing is rebuilt
            // and whatever shaderState already holds is applied.
            val isSameShader =
                this.brush == brush && shaderSize?.let { Z.f_2.a(it.a, size) } == true
            // 9205357640488583168 is the packed value of an unspecified size
            if (!isSameShader && size != 9205357640488583168L) {
                this.brush = brush
                shaderSize = Z.f_2(size)

                this.shaderState = H.d.C(C.a_2(brush, size))
            }
            // The shader, possibly null, is written to both the delegate and its underlying Paint
            // each time, whether or not it was rebuilt.
            val shader = shaderState?.value as Shader?
            val delegate = resolveDelegate()
            delegate.c = shader
            (delegate.b as Paint).setShader(shader)
            j_2.b(this, alpha)
        }
    }

    var colorInt: Int = 0
    var shadow: I_2? = null
    var drawStyle: c0.c_2? = null

    fun applyDrawStyle(drawStyle: c0.c_2?) {
        if (drawStyle == null) {
            return
        }
        // Repeating the same draw style does nothing. Styles other than c0.f_2.b and c0.g_2 are
        // only stored.
        if (this.drawStyle != drawStyle) {
            this.drawStyle = drawStyle
            if (drawStyle == c0.f_2.b) {
                style = android.graphics.Paint.Style.FILL
            } else if (drawStyle is c0.g_2) {
                // Stroke setup goes entirely through the delegate: h(1), then width, miter, g and
                // f from the style, and finally the path effect is cleared.
                resolveDelegate().h(1)
                (resolveDelegate().b as Paint).setStrokeWidth(drawStyle.b)
                (resolveDelegate().b as Paint).setStrokeMiter(drawStyle.c)
                resolveDelegate().g(drawStyle.e)
                resolveDelegate().f(drawStyle.d)
                (resolveDelegate().b as Paint).setPathEffect(null)
            }
        }
    }

    fun applyShadow(shadow: I_2?) {
        if (shadow == null) return

        if (this.shadow != shadow) {
            this.shadow = shadow
            // The I_2.d shadow removes the shadow layer instead of setting one.
            if (shadow == I_2.d) {
                clearShadowLayer()
            } else {
                setShadowLayer(
                    // a zero blur radius is replaced by the smallest positive float
                    if (shadow.c == 0.0f) Float.MIN_VALUE else shadow.c,
                    Z.c_2.c(shadow.b),
                    Z.c_2.d(shadow.b),
                    F_2.D(shadow.a),
                )
            }
        }
    }

    fun applyDecoration(newDecoration: K0.g_2?) {
        if (newDecoration == null) return

        if (decoration != newDecoration) {
            decoration = newDecoration

            // Each flag is a bit test on a. For example, a = 3 turns on both underline and
            // strike-through, while a = 2 turns on only strike-through.
            isUnderlineText = newDecoration.a.or(1) == newDecoration.a
            isStrikeThruText =
                newDecoration.a.or(2) == newDecoration.a
        }
    }
}
