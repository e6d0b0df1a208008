// Stand-in for the AnyThink (TopOn) ad SDK, an ad service not to be had here: it has no screen
// to dismiss, so a shown interstitial closes at once.
package com.anythink.interstitial.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private ATInterstitialListener listener;
    private boolean ready = false;

    public ATInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (unitId.trim().isEmpty()) {
                listener.onInterstitialAdLoadFail(new AdError("interstitial unit id is blank"));
            } else {
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(unitId);
        handler.post(() -> listener.onInterstitialAdShow(info));
        handler.post(() -> listener.onInterstitialAdClose(info));
    }
}
