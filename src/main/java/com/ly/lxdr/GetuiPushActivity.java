package com.ly.lxdr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by a Getui push; it brings up the game's MainActivity and closes.
 */
public class GetuiPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
