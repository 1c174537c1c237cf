/*
 * A TextView that loads the ConfigClass.YEKAN_FONT asset in every constructor, giving plain text
 * views one shared look across XML and code.
 */
package com.welnetix.welnetix.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welnetix.welnetix.Config.ConfigClass;

public class PersianTextView extends TextView {

    public PersianTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public PersianTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public PersianTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    public PersianTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyTypeface(context);
    }

    /**
     * The call goes to the asset manager of the supplied Context, so it loads a new Typeface for
     * each view. A missing asset throws a RuntimeException and stops the view from being created.
     */
    private void applyTypeface(Context context){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), ConfigClass.YEKAN_FONT);
        setTypeface(typeface);
    }
}
