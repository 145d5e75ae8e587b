// Stand-in for the Umeng analytics MobclickAgent: records and logs the errors it is given.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void reportError(Context context, String error) {
        String call = "reportError(" + error + ")";
        calls.add(call);
        Log.i("MobclickAgent", call);
    }
}
