/*
 * Builds the common device and environment parameters sent with HTTP requests, either as a query
 * string or as a map. Values come from DeviceUtils, NetworkUtils, the build channel and shared
 * preferences, including the "LOCATION" entry written by GpsUtil and an "OAID" entry. The string
 * form adds OAID and coordinates and transforms the identifiers according to the package name. The
 * map form sends the raw identifiers and leaves those extra fields out.
 */
package com.ly.lxdr.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

import java.util.HashMap;
import java.util.Map;

public class ParamUtil {
    private static final String TAG = "ParamUtil";


    /**
     * 获取http参数
     */
    public static String getParem( Context mContext){

        StringBuffer param = new StringBuffer();
        // An empty channel is sent as "ceshi" in both forms.
        String from_channel = WalleChannelReader.getChannel(mContext);
        String location = (String) SharedPreferencesUtil.getData(mContext, "LOCATION", "");
        // The stored value is "longitude,latitude", so "120.1,30.2" gives longitude 120.1 and
        // latitude 30.2; an empty entry, as before any fix or after a timeout, gives 0 for both.
        String longitude = TextUtils.isEmpty(location) ? "0" : location.split(",")[0];
        String latitude = TextUtils.isEmpty(location) ? "0" : location.split(",")[1];
        param.append("ver=").append(DeviceUtils.getVersionName(mContext)).append("&dn=").append(DeviceUtils.getDeviceName())
                .append("&db=").append(DeviceUtils.getDeviceBrand())
                .append("&ov=").append(DeviceUtils.getOsVersoin());
        String sn = DeviceUtils.getDeviceId(mContext);
        String aid = DeviceUtils.getAndroidId(mContext);
        String mac = DeviceUtils.getMacAddress(mContext);
        String OAID = (String) SharedPreferencesUtil.getData(mContext, "OAID", "");
        // The package name decides how sn, aid and mac are sent. For com.ly.lxdr they are sent as
        // read. For com.lx.lxdr each is the MD5 of the value plus "_jisu". For the three packages
        // in the next branch each is the MD5 of the value plus "_" and the package name. For any
        // other package it is the value plus "_" and the package name, unhashed.
        if ("com.ly.lxdr".equals(mContext.getPackageName())){
            param.append("&sn=").append(sn);
            param.append("&aid=").append(aid);
            param.append("&mac=").append(mac);
        }else if ("com.lx.lxdr".equals(mContext.getPackageName())){
            param.append("&sn=").append(MD5Utils.GetMD5Code(sn + "_jisu"));
            param.append("&aid=").append(MD5Utils.GetMD5Code(aid + "_jisu"));
            param.append("&mac=").append(MD5Utils.GetMD5Code(mac + "_jisu"));
        } else if ("com.lx.jdhg".equals(mContext.getPackageName()) || "com.lx.sdkh".equals(mContext.getPackageName()) || "com.ly.kuaitao".equals(mContext.getPackageName())){
            param.append("&sn=").append(MD5Utils.GetMD5Code(sn + "_" + mContext.getPackageName()));
            param.append("&aid=").append(MD5Utils.GetMD5Code(aid + "_" + mContext.getPackageName()));
            param.append("&mac=").append(MD5Utils.GetMD5Code(mac + "_" + mContext.getPackageName()));
        }else {
            param.append("&sn=").append(sn + "_" + mContext.getPackageName());
            param.append("&aid=").append(aid + "_" + mContext.getPackageName());
            param.append("&mac=").append(mac + "_" + mContext.getPackageName());
        }
        // Values are appended as returned, without URL encoding; qemu is always 0 and
        // shumei_device_id always has an empty value.
        param.append("&oaid=").append(OAID)
                .append("&os=").append("android")
                .append("&qemu=").append("0")
                .append("&from_channel=").append(TextUtils.isEmpty(from_channel) ? "ceshi" : from_channel)
                .append("&serialno=").append(DeviceUtils.getSerialno())
                .append("&network=").append(NetworkUtils.getAPNType(mContext))
                .append("&bundleid=").append(mContext.getPackageName())
                .append("&mno=").append(NetworkUtils.getProviders(mContext))
                .append("&shumei_device_id=")
                .append("&longitude=").append(longitude).append("&latitude=").append(latitude);

        // These log lines show the identifiers as read, before any hashing.
        LogUtil.i(TAG,"sn="+sn);
        LogUtil.i(TAG,"aid="+aid);
        LogUtil.i(TAG,"mac="+mac);
        LogUtil.i(TAG,"oaid="+OAID);

        return  param.toString();
    }



    /**
     * Uses the same key names as the query string but has no oaid, qemu, shumei_device_id or
     * coordinate keys, and always sends the identifiers unhashed.
     */
    public static Map<String,String> getParamMap(Context mContext){
        Map<String,String> param = new HashMap<>();
        String from_channel = WalleChannelReader.getChannel(mContext);
        param.put("ver",DeviceUtils.getVersionName(mContext));
        param.put("dn",DeviceUtils.getDeviceName());
        param.put("db",DeviceUtils.getDeviceBrand());
        param.put("ov",DeviceUtils.getOsVersoin()+"");
        param.put("sn",DeviceUtils.getDeviceId(mContext));
        param.put("aid",DeviceUtils.getAndroidId(mContext));
        param.put("os","android");
        param.put("mac",DeviceUtils.getMacAddress(mContext));
        param.put("from_channel",TextUtils.isEmpty(from_channel)?"ceshi":from_channel);
        param.put("serialno",DeviceUtils.getSerialno());
        param.put("network",NetworkUtils.getAPNType(mContext));
        param.put("bundleid",mContext.getPackageName());
        param.put("mno",NetworkUtils.getProviders(mContext));
        return param;
    }
}
