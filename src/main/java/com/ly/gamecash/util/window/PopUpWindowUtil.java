package com.ly.gamecash.util.window;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * Pop-up windows drawn as an overlay on the activity's android.R.id.content. The game screen's
 * PopWindowUtil shows its windows through this class too.
 */
public class PopUpWindowUtil {

    private static final PopUpWindowUtil instance = new PopUpWindowUtil();

    public static PopUpWindowUtil getInstance() {
        return instance;
    }

    /**
     * Shows window at once. cover puts a dim full-screen backdrop behind it, which also keeps taps
     * from the screen below.
     */
    public void insertPop(PopUpWindow window, boolean cover) {
        window.show(cover);
    }

    /**
     * Gets what the window's holder hands back; returning true closes the window.
     */
    public interface OnWindowClickListener<T> {
        boolean onClick(T data);
    }

    public static class Builder {
        private final Activity activity;
        private boolean cancelable = true;
        private boolean hasOpenAnim = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setHasOpenAnim(boolean hasOpenAnim) {
            this.hasOpenAnim = hasOpenAnim;
            return this;
        }

        /**
         * A cancelable window closes on the back key or a tap on its backdrop.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public <T> PopUpWindow create(BaseWindowHolder<T> holder, OnWindowClickListener<T> listener) {
            holder.listener = listener;
            return create(holder);
        }

        /**
         * For a holder that got its listener when it was made.
         */
        public PopUpWindow create(BaseWindowHolder<?> holder) {
            PopUpWindow window = new PopUpWindow(activity, cancelable, hasOpenAnim, holder);
            holder.window = window;
            return window;
        }
    }

    public static class PopUpWindow {
        private final Activity activity;
        private final boolean cancelable;
        private final boolean hasOpenAnim;
        private final View view;
        private FrameLayout root;

        PopUpWindow(Activity activity, boolean cancelable, boolean hasOpenAnim, BaseWindowHolder<?> holder) {
            this.activity = activity;
            this.cancelable = cancelable;
            this.hasOpenAnim = hasOpenAnim;
            this.view = holder.view;
        }

        void show(boolean cover) {
            root = new FrameLayout(activity);
            // Taps on the window itself must not reach the backdrop.
            view.setClickable(true);
            root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            FrameLayout.LayoutParams rootParams;
            if (cover) {
                root.setBackgroundColor(0x99000000);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelable) close();
                    }
                });
                rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            } else {
                rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
            // The window holds the focus, so the back key comes here first; it never reaches the
            // activity while the window shows.
            root.setFocusableInTouchMode(true);
            root.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                    if (cancelable && event.getAction() == KeyEvent.ACTION_UP) close();
                    return true;
                }
            });
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(root, rootParams);
            root.requestFocus();
            if (hasOpenAnim) {
                view.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            }
        }

        public void close() {
            if (root != null && root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
        }
    }
}
