// Stand-in for the AnyThink (TopOn) ad SDK, an ad service not to be had here: the splash ad loads,
// shows a blank view in its container, ticks down for three seconds and is dismissed.
package com.anythink.splashad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private static final long SHOW_TIME = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATSplashAd(Activity activity, ViewGroup container, String unitId, ATSplashAdListener listener) {
        ATAdInfo info = new ATAdInfo(unitId);
        handler.post(() -> {
            if (unitId.trim().isEmpty()) {
                listener.onNoAdError(new AdError("splash unit id is blank"));
                return;
            }
            listener.onAdLoaded();
            View adView = new View(activity);
            adView.setOnClickListener(v -> listener.onAdClick(info));
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow(info);
            for (long left = SHOW_TIME; left > 0; left -= 1000) {
                final long millisLeft = left;
                handler.postDelayed(() -> listener.onAdTick(millisLeft), SHOW_TIME - left);
            }
            handler.postDelayed(() -> listener.onAdDismiss(info), SHOW_TIME);
        });
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
