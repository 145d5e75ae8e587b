package com.ly.lxdr.util;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the big-image ad. Every tap inside reaches the container's own click listener once, while
 * the views inside still get the touch as usual.
 */
public class AdViewContainer extends FrameLayout {

    public AdViewContainer(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return handled;
    }

    /**
     * Taps are counted in dispatchTouchEvent. Taking every gesture no view inside takes keeps its
     * ACTION_UP coming here, without a second click from the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
