/*
 * A RadioButton that applies the ConfigClass.YEKAN_FONT asset in each of its four constructors,
 * whether it is inflated or built in code.
 */
package com.welnetix.welnetix.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.welnetix.welnetix.Config.ConfigClass;

public class PersianRadioButton extends RadioButton {
    public PersianRadioButton(Context context) {
        super(context);
        applyTypeface(context);
    }

    public PersianRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public PersianRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    public PersianRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyTypeface(context);
    }

    /**
     * The typeface is set after super() has processed the XML attributes, so any fontFamily or
     * textStyle typeface from the layout is replaced by this one.
     */
    private void applyTypeface(Context context){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), ConfigClass.YEKAN_FONT);
        setTypeface(typeface);
    }
}
