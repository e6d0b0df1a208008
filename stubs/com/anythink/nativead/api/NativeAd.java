// Stand-in for the AnyThink (TopOn) ad SDK, an ad service not to be had here: a loaded native ad
// that its renderer draws, and whose prepared views answer clicks.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CustomNativeAd customNativeAd;
    private final ATAdInfo info;
    private ATNativeEventListener listener;

    NativeAd(String unitId) {
        customNativeAd = new CustomNativeAd(unitId);
        info = new ATAdInfo(unitId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View view = renderer.createView(adView.getContext(), 0);
        adView.removeAllViews();
        adView.addView(view);
        renderer.renderAdView(view, customNativeAd);
    }

    public void prepare(ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(adView, info);
            });
        }
        handler.post(() -> {
            if (listener != null) listener.onAdImpressed(adView, info);
        });
    }

    public void destory() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
