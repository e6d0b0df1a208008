// Stand-in for the AnyThink (TopOn) ad SDK, an ad service not to be had here: a request loads
// a native ad for a unit id that is not blank.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd nativeAd = null;

    public ATNative(Context context, String unitId, ATNativeNetworkListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        handler.post(() -> {
            if (unitId.trim().isEmpty()) {
                listener.onNativeAdLoadFail(new AdError("native unit id is blank"));
            } else {
                nativeAd = new NativeAd(unitId);
                listener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
