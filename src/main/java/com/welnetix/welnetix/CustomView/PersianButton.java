/*
 * A Button that sets the font at ConfigClass.YEKAN_FONT in every constructor, so both XML and code
 * instances render with it.
 */
package com.welnetix.welnetix.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.welnetix.welnetix.Config.ConfigClass;

public class PersianButton extends Button {
    public PersianButton(Context context) {
        super(context);
        applyTypeface(context);
    }

    public PersianButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public PersianButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    /**
     * The four-argument super constructor exists only from API level 21, so calling this overload
     * on older devices fails.
     */
    public PersianButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyTypeface(context);
    }

    private void applyTypeface(Context context){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), ConfigClass.YEKAN_FONT);
        setTypeface(typeface);
    }
}
