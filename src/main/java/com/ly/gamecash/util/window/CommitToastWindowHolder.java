/*
 * Builds the resubmit question's view with its two buttons, each answering through
 * BaseWindowHolder.answer.
 */
package com.ly.gamecash.util.window;

import android.content.Context;
import android.view.View;

import com.ly.gamecash.R;

/**
 * Asks whether to resubmit; 确定 hands back true and 取消 false.
 */
public class CommitToastWindowHolder extends BaseWindowHolder<Boolean> {

    public CommitToastWindowHolder(Context context) {
        // No listener yet; unless one is passed to PopUpWindowUtil.Builder.create, either button
        // just closes the window.
        super(context, R.layout.gamecash_window_commit_toast, null);
        view.findViewById(R.id.btn_gamecash_window_commit_toast_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        view.findViewById(R.id.btn_gamecash_window_commit_toast_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
    }
}
