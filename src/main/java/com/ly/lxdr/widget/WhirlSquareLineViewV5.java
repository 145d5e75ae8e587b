package com.ly.lxdr.widget;

import android.content.Context;
import android.view.View;

/**
 * A line decoration for the big-image ad; endAnim stops any animation running on it.
 */
public class WhirlSquareLineViewV5 extends View {

    public WhirlSquareLineViewV5(Context context) {
        super(context);
    }

    public void endAnim() {
        clearAnimation();
    }
}
