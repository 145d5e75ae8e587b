// Stand-in for the Juliang AppLog SDK's GameReportHelper: records and logs what it is given.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("onEventRegister(" + method + "," + isSuccess + ")");
    }
}
