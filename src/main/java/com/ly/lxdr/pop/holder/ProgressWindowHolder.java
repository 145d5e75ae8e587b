/*
 * Builds the waiting window's view. The spinner stays still until startAction is called, since
 * nothing turns it at construction or when the window shows.
 */
package com.ly.lxdr.pop.holder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ly.gamecash.util.window.BaseWindowHolder;
import com.ly.gamecash.util.window.PopUpWindowUtil;
import com.ly.lxdr.R;

import java.util.Map;

/**
 * A waiting window: a spinner, a text and a cancel button, which hands back false. A true
 * "hidecancel" entry in dataMap hides the button.
 */
public class ProgressWindowHolder extends BaseWindowHolder<Boolean> {

    private final View spinner;

    public ProgressWindowHolder(Context context, Map<String, Object> dataMap, PopUpWindowUtil.OnWindowClickListener<Boolean> listener) {
        super(context, R.layout.pop_progress_window, listener);
        spinner = view.findViewById(R.id.pop_progress_spinner);
        View cancel = view.findViewById(R.id.pop_progress_cancel);
        // Only a Boolean TRUE hides the button; a missing key or a string "true" leaves it shown.
        // dataMap itself must not be null.
        if (Boolean.TRUE.equals(dataMap.get("hidecancel"))) {
            cancel.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the window only if the listener returns true or there is none,
                // so the listener may keep the window up.
                answer(false);
            }
        });
    }

    /**
     * Starts the spinner turning.
     */
    public void startAction() {
        // The pivot is at the view's centre, with one full turn every 1000 ms, repeating forever
        // at even speed because of the linear interpolator.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(rotate);
    }
}
