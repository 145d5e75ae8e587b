package com.ly.gamecash.util.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The content of a pop-up window: a view inflated from a layout, and the answer it hands back.
 */
public abstract class BaseWindowHolder<T> {

    protected final View view;
    PopUpWindowUtil.OnWindowClickListener<T> listener;
    PopUpWindowUtil.PopUpWindow window;

    protected BaseWindowHolder(Context context, int layoutId, PopUpWindowUtil.OnWindowClickListener<T> listener) {
        this.view = LayoutInflater.from(context).inflate(layoutId, null);
        this.listener = listener;
    }

    /**
     * Hands data to the listener. The window closes when there is no listener or it returns true.
     */
    protected void answer(T data) {
        if ((listener == null || listener.onClick(data)) && window != null) {
            window.close();
        }
    }
}
