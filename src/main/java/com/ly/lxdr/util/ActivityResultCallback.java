/*
 * Lets code outside an activity get the request code, result code and data of an activity result.
 */
package com.ly.lxdr.util;

import android.content.Intent;

/**
 * Receives MainActivity.onActivityResult.
 */
public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
