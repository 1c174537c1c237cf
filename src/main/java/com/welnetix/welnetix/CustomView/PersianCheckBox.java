/*
 * A CheckBox that applies the ConfigClass.YEKAN_FONT asset in each constructor, so its label text
 * uses that font.
 */
package com.welnetix.welnetix.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.welnetix.welnetix.Config.ConfigClass;

public class PersianCheckBox extends CheckBox {
    public PersianCheckBox(Context context) {
        super(context);
        applyTypeface(context);
    }

    public PersianCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public PersianCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    public PersianCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyTypeface(context);
    }

    /**
     * This runs after super(), so the typeface set here replaces any typeface that came from XML
     * attributes or styles.
     */
    private void applyTypeface(Context context){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), ConfigClass.YEKAN_FONT);
        setTypeface(typeface);
    }
}
