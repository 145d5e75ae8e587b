/*
 * Reports the device's connection kind, mobile carrier and reachability as short strings for
 * request parameters. getAPNType labels the active connection as wifi, 4G, 3G or 2G. getProviders
 * picks a carrier code from the name of the active network or of any known network, falls back to
 * the SIM operator, and passes the code to getOperatorName, which maps it to cmcc, cu, ct or
 * other. getNetType returns a two-element array of a type code and a subtype name, which
 * isNetAvailable tests. Each method queries system services afresh and keeps no shared state.
 */
package com.ly.lxdr.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {
    public static String getAPNType(Context context) {
        // Stays "unknow" when there is no active network, and also for active types that are
        // neither wifi nor mobile.
        String netType = "unknow";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return netType;
        }
        int nType = activeNetInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int subType = activeNetInfo.getSubtype();
            TelephonyManager teleMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // LTE counts as 4G only when not roaming; roaming LTE falls through to the final else
            // and is reported as 2G.
            if (subType == TelephonyManager.NETWORK_TYPE_LTE
                && !teleMgr.isNetworkRoaming()) {
                netType = "4G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !teleMgr
                    .isNetworkRoaming())) {
                // 3G   考虑到联通3g的卡属于B、C网络)
                netType = "3G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE
                    || (subType == TelephonyManager.NETWORK_TYPE_CDMA && !teleMgr
                    .isNetworkRoaming())) {
                // 2G  考虑到电信的2g的卡属于B、C网络
                netType = "2G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !teleMgr.isNetworkRoaming()) {
                netType = "2G";
            } else {
                // Every mobile subtype not matched above, roaming ones included, ends up as 2G, so
                // a mobile connection never yields "unknow".
                netType = "2G";
            }
        }

        return netType;
    }

    public static String getProviders(Context mContext) {
        String operatorName = "3";
        String acitvityNet = getNetWork(mContext);
        List<String> networkList = getNetWorkList(mContext);

        // On wifi, or with no active network, the carrier cannot be read from the active network
        // name, so the list of all networks is used. With at most one entry, which is usually just
        // WIFI, it falls back to the SIM operator code from getProvidersName, where 0 ends as
        // "other".
        if (acitvityNet == null || acitvityNet.equals("WIFI")) {
            if (networkList.size() <= 1) {
                operatorName = getProvidersName(mContext) + "";
            } else {
                // Dropping WIFI leaves the mobile names, and the first remaining one decides; for
                // example ["WIFI","cmnet"] gives "1" and so "cmcc".
                networkList.remove("WIFI");
                String network = networkList.get(0);
                if (network.equals("3gwap") || network.equals("uniwap")
                    || network.equals("3gnet") || network.equals("uninet")) {
                    operatorName = "2";
                } else if (network.equals("cmnet") || network.equals("cmwap")) {
                    operatorName = "1";
                } else if (network.equals("ctnet") || network.equals("ctwap")
                        || network.equals("ctlte")) {
                    operatorName = "3";
                } else {
                    // getOperatorName maps null to "other".
                    operatorName = null;
                }
            }
        } else {
            // On a mobile connection the name returned by getNetWork alone picks the code, and an
            // unrecognised name gives "4", which becomes "other".
            String info = acitvityNet;
            if (info.equals("3gwap") || info.equals("uniwap")
                || info.equals("3gnet") || info.equals("uninet")) {
                operatorName = "2";
            } else if (info.equals("cmnet") || info.equals("cmwap")) {
                operatorName = "1";
            } else if (info.equals("ctnet") || info.equals("ctwap")
                    || info.equals("ctlte")) {
                operatorName = "3";
            } else {
                operatorName = "4";
            }
        }

        return getOperatorName(operatorName);

    }


    /**
     * Takes the codes produced by getProviders and getProvidersName as strings; null, "0", "4" and
     * any other value give "other".
     */
    public static String getOperatorName(String code) {
        if (code == null) {
            code = "4";
        }
        String operatorName = "other";
        switch (code) {
            case "1":
                operatorName = "cmcc";
                break;
            case "2":
                operatorName = "cu";
                break;
            case "3":
                operatorName = "ct";
                break;
            default:
                operatorName = "other";
        }
        return operatorName;
    }
    /**
     * 获取当前活动的网络名称
     *
     * @return 网络名称
     */
    public static String getNetWork(Context context) {
        //获取当前网络  CMWAP/CMNET/WIFI
        String curNetWork = null;
        // Non-wifi networks are identified by getExtraInfo rather than by type name, so the result
        // is the name that getProviders compares, or null when no network is available.
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String typeName = info.getTypeName();
            if (typeName.equals("WIFI")) {
                curNetWork = info.getTypeName();
            } else {
                curNetWork = info.getExtraInfo();
            }
        }
        return curNetWork;
    }

    /**
     * 获取网络名称
     *
     * @return 网络名称
     */
    public static List<String> getNetWorkList(Context context) {
        //获取当前网络  CMWAP/CMNET/WIFI
        String curNetWork;
        List<String> netWorkList = null;
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getAllNetworkInfo covers every network, not just the active one; null names and
        // duplicates are skipped so that getProviders can count and index the distinct names.
        NetworkInfo[] infos = cManager.getAllNetworkInfo();
        netWorkList = new ArrayList<>();
        if (infos != null) {
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getTypeName().equals("WIFI")) {
                    curNetWork = infos[i].getTypeName();
                } else {
                    curNetWork = infos[i].getExtraInfo();
                }
                if (curNetWork != null && !netWorkList.contains(curNetWork)) {
                    netWorkList.add(curNetWork);
                }

            }
        }
        return netWorkList;
    }

    /**
     * 获取运营商名称
     */
    public static int getProvidersName(Context mContext) {
        int carrier = 0;
        // Without READ_PHONE_STATE the result stays 0.
        if (DeviceUtils.checkPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                // The SIM operator code is tried first and the subscriber ID second; the prefix
                // checks below map to carrier codes 1, 2 and 3, and any other prefix keeps 0.
                String IMSI = telephonyManager.getSimOperator();
                if (IMSI == null || IMSI.equals("")) {
                    IMSI = telephonyManager.getSubscriberId();
                }
                if (IMSI == null || IMSI.equals("")) {
                    LogUtil.i("llll", "未检测到sim卡信息!");
                }
                if (IMSI != null) {
                    if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                        carrier = 1; // 上网类型为：移动
                    } else if (IMSI.startsWith("46001")) {
                        carrier = 2; // 上网类型为：联通
                    } else if (IMSI.startsWith("46003")) {
                        carrier = 3; // 上网类型为：电信
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return carrier;
    }

    /**
     * Only a connected wifi ("2") or mobile ("1") network counts as available; "Unknown" covers a
     * missing permission, no connectivity service, no connection and any exception.
     */
    public static boolean isNetAvailable(Context mContext) {
        if ("1".equals(getNetType(mContext)[0]) || "2".equals(getNetType(mContext)[0])) {
            return true;
        }
        return false;
    }

    /**
     * Returns {type, subtype}. Wifi is checked before mobile, so with both connected the result is
     * {"2","Unknown"}; for mobile the second entry is the subtype name, such as "LTE".
     */
    public static String[] getNetType(Context mContext) {
        String[] info = {"Unknown", "Unknown"};
        try {
            PackageManager pm = mContext.getPackageManager();
            boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", mContext.getPackageName()));

            if (!permission) {
                info[0] = "Unknown";
                return info;
            }

            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                info[0] = "Unknown";
                return info;
            }
            NetworkInfo wiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wiFiNetworkInfo != null && wiFiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                //wifi网络
                info[0] = "2";
                return info;
            }

            NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                //移动网络
                info[0] = "1";
                info[1] = networkInfo.getSubtypeName();
                return info;
            }


        } catch (Exception e) {
        }
        return info;
    }
}
