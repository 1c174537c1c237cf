/*
 * A TextView that loads the font asset at ConfigClass.YEKAN_FONT in each of its constructors. The
 * font therefore applies whether the view is built in code or inflated from XML.
 */
package com.welnetix.welnetix.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welnetix.welnetix.Config.ConfigClass;

public class PersianBoldTextView extends TextView {

    public PersianBoldTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public PersianBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public PersianBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    public PersianBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyTypeface(context);
    }

    /**
     * Typeface.createFromAsset reads the file from the app's assets each time a view is created,
     * so each instance loads its own Typeface. A missing path makes that call throw a
     * RuntimeException.
     */
    private void applyTypeface(Context context){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), ConfigClass.YEKAN_FONT);
        setTypeface(typeface);
    }
}
