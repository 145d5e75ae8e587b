// Stand-in for the Walle channel reader: this build's APK carries no channel block, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalleChannelReader {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        String call = "getChannel(" + defaultChannel + ")";
        calls.add(call);
        Log.i("WalleChannelReader", call);
        return defaultChannel;
    }
}
