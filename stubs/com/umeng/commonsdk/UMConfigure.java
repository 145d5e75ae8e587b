// Stand-in for the Umeng SDK's UMConfigure: records and logs what it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        String call = "init(" + appKey + "," + channel + "," + deviceType + "," + pushSecret + ")";
        calls.add(call);
        Log.i("UMConfigure", call);
    }
}
