/*
 * An EditText that loads the ConfigClass.YEKAN_FONT asset in every constructor, so both typed and
 * hint text use that font.
 */
package com.welnetix.welnetix.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.welnetix.welnetix.Config.ConfigClass;

public class PersianEditText extends EditText {

    public PersianEditText(Context context) {
        super(context);
        applyTypeface(context);
    }

    public PersianEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public PersianEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    public PersianEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyTypeface(context);
    }

    /**
     * Each instance reads the asset afresh through createFromAsset. A wrong path in ConfigClass
     * makes construction throw, which also breaks inflating a layout that contains this view.
     */
    private void applyTypeface(Context context){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), ConfigClass.YEKAN_FONT);
        setTypeface(typeface);
    }
}
