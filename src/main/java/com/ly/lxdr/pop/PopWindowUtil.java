package com.ly.lxdr.pop;

import android.app.Activity;
import android.content.Context;

import com.ly.gamecash.util.window.BaseWindowHolder;
import com.ly.gamecash.util.window.PopUpWindowUtil;

/**
 * Pop-up windows of the game screen: the cash module's PopUpWindowUtil windows, with the backdrop
 * chosen on the builder. The builder keeps its last window so closeWindow can close it.
 */
public class PopWindowUtil {

    private static final PopWindowUtil instance = new PopWindowUtil();

    public static PopWindowUtil getInstance() {
        return instance;
    }

    public void insertPop(PopWindow window) {
        PopUpWindowUtil.getInstance().insertPop(window.window, window.cover);
    }

    public static class PopWindow {
        private final PopUpWindowUtil.PopUpWindow window;
        private final boolean cover;

        PopWindow(PopUpWindowUtil.PopUpWindow window, boolean cover) {
            this.window = window;
            this.cover = cover;
        }
    }

    public static class Builder {
        private final PopUpWindowUtil.Builder builder;
        private boolean cover;
        private PopWindow window;

        /**
         * context must be the activity the window shows on.
         */
        public Builder(Context context) {
            builder = new PopUpWindowUtil.Builder((Activity) context);
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setCover(boolean cover) {
            this.cover = cover;
            return this;
        }

        public Builder setHasOpenAnim(boolean hasOpenAnim) {
            builder.setHasOpenAnim(hasOpenAnim);
            return this;
        }

        public PopWindow create(BaseWindowHolder<?> holder) {
            window = new PopWindow(builder.create(holder), cover);
            return window;
        }

        public void closeWindow() {
            if (window != null) {
                window.window.close();
            }
        }
    }
}
