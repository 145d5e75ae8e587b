// Stand-in for the MSA OAID SDK's library entry: records and logs what it is given.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JLibrary {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void InitEntry(Context context) {
        String call = "InitEntry(" + context.getPackageName() + ")";
        calls.add(call);
        Log.i("JLibrary", call);
    }
}
