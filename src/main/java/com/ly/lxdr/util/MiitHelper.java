/*
 * Wraps the MSA SDK request for the OAID. getDeviceIds starts it, and the id reaches the updater
 * given to the constructor through a listener callback.
 */
package com.ly.lxdr.util;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA SDK for the OAID; it arrives later through AppIdsUpdater.
 */
public class MiitHelper {
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                LogUtil.i("MiitHelper", "OnSupport(" + isSupport + ")");
                // When the device lacks support or no supplier comes, the updater is never called,
                // so callers get no answer at all rather than an empty id.
                if (isSupport && supplier != null && appIdsUpdater != null) {
                    appIdsUpdater.OnIdsAvalid(supplier.getOAID());
                }
            }
        });
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
