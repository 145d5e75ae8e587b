/*
 * Callback whose single method receives an ATNative instance.
 */
package com.ly.lxdr.callback;

import com.anythink.nativead.api.ATNative;

public interface AdCallBack {
    void callBack(ATNative atNative);
}
