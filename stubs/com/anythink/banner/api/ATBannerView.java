// Stand-in for the AnyThink (TopOn) ad SDK, an ad service not to be had here: a blank banner view
// that loads for a unit id that is not blank, shows once attached to a window and answers clicks.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private ATBannerListener listener;
    private boolean loaded = false;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onBannerClicked(new ATAdInfo(unitId)));
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (unitId.trim().isEmpty()) {
                listener.onBannerFailed(new AdError("banner unit id is blank"));
            } else {
                loaded = true;
                listener.onBannerLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            handler.post(() -> listener.onBannerShow(new ATAdInfo(unitId)));
        }
    }

    public void clean() {
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
