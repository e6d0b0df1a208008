// Stand-in for the AnyThink (TopOn) ad SDK, an ad service not to be had here:
// init answers on the main looper, onSuccess when app id and app key are not blank.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static boolean networkLogDebug = false;

    public static void init(Context context, String appId, String appKey, ATSDKInitListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (appId.trim().isEmpty() || appKey.trim().isEmpty()) {
            handler.post(() -> listener.onFail("app id and app key must not be blank"));
        } else {
            handler.post(listener::onSuccess);
        }
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.d(TAG, "integrationChecking: networkLogDebug=" + networkLogDebug);
    }
}
