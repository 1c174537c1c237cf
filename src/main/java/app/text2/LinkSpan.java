/*
 * Clickable span holding a TextLink; a click only dereferences the target, so it throws if the
 * target is null and otherwise has no effect.
 */
package app.text2;

import richtext.TextLink;

import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {
    public final TextLink target;

    public LinkSpan(TextLink target) {
        this.target = target;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        this.target.getClass();
    }
}
