package com.ly.gamecash;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry points of the cash module: init keeps the event receiver, and each open call starts its
 * screen with the user (or invite key) and the device params string as extras.
 */
public class GameTools {

    /**
     * Only the event receiver is kept; the WeChat and game ids are not used by these screens.
     */
    public static void init(Activity activity, String wx_login, String wx_brige, String gd_key, String gd_channel,
                            EventInterface eventInterface, String wxAppId, String wxSecret) {
        EventUtil.eventInterface = eventInterface;
    }

    public static void openCashActivity(Activity activity, String userid, String param) {
        open(activity, CashActivity.class, "userid", userid, param);
    }

    public static void openFenhongDragonActivity(Activity activity, String userid, String param) {
        open(activity, FenhongDragonActivity.class, "userid", userid, param);
    }

    public static void openInviteFriendsActivity(Activity activity, String key, String param) {
        open(activity, InviteFriendsActivity.class, "key", key, param);
    }

    private static void open(Activity activity, Class<?> cls, String idName, String id, String param) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(idName, id);
        intent.putExtra("param", param);
        activity.startActivity(intent);
    }
}
