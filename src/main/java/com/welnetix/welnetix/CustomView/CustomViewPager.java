/*
 * A ViewPager whose swiping can be turned off. When enable is false, both touch handling and touch
 * interception return false, so a swipe neither changes the page nor is taken away from the child
 * views.
 */
package com.welnetix.welnetix.CustomView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * A Java boolean field starts as false; only the Context-only constructor sets it to true.
     */
    private boolean enable;


    public CustomViewPager(Context context) {
        super(context);
       enable=true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (enable) {
            return super.onTouchEvent(ev);
        }
        // Returning false declines the gesture, so the event is passed back up to the parent
        // views.
        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }



    // swiping stays disabled when created from a layout
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
