/*
 * Singleton that splits native ads into loading state kept per unit id and display state kept per
 * layout id. LoadAD creates or reuses a unit's NativeInfo, and ShowNative pairs a loaded unit with
 * the NativeView for a layout. Pause and resume are passed on to every view created so far.
 */
package com.ralbelix.utils.mopub.nativead;

import android.widget.FrameLayout;

import com.ralbelix.utils.mopub.AdManager;

import java.util.HashMap;
import java.util.Map;

public class NativeAdManager {
    private static final NativeAdManager ourInstance = new NativeAdManager();

    //每个广告位一个NativeInfo
    private Map<String, NativeInfo> mNativeInfoMap = new HashMap<>();
    //每个布局一个NativeView
    private Map<Integer, NativeView> mNativeViewMap = new HashMap<>();

    public static NativeAdManager getInstance() {
        return ourInstance;
    }

    public void LoadAD(String unitId, int w, int h) {
        NativeInfo info = mNativeInfoMap.get(unitId);
        if (info == null) {
            // The NativeInfo is created once per unit with AdManager's context, and later loads
            // reuse it.
            info = new NativeInfo(AdManager.GetContext(), unitId);
            mNativeInfoMap.put(unitId, info);
        }
        info.Load(w, h);
    }

    public boolean IsAdLoaded(String unitId) {
        NativeInfo info = mNativeInfoMap.get(unitId);
        return info != null && info.isLoaded();
    }

    public void ShowNative(String unitId, int layoutId, FrameLayout parent, String posInfo, boolean refresh,
                           boolean clicklimit, boolean closeAfterClick, boolean hasNoAd, String source) {
        // Showing an unloaded or unknown unit returns silently, without creating a view.
        if (!IsAdLoaded(unitId)) {
            return;
        }
        NativeView view = mNativeViewMap.get(layoutId);
        if (view == null) {
            // There is one view per layout, so showing another unit with the same layout reuses
            // it.
            view = new NativeView(layoutId);
            mNativeViewMap.put(layoutId, view);
        }
        view.Show(mNativeInfoMap.get(unitId), parent, posInfo, refresh, clicklimit, closeAfterClick, hasNoAd, source);
    }

    public void HideAD(int layoutId) {
        NativeView view = mNativeViewMap.get(layoutId);
        if (view != null) {
            // A layout that was never shown has no view, so hiding it does nothing.
            view.CloseSelf();
        }
    }

    public void onPause() {
        for (NativeView view : mNativeViewMap.values()) {
            view.onPause();
        }
    }

    public void onResume() {
        for (NativeView view : mNativeViewMap.values()) {
            view.onResume();
        }
    }
}
