/*
 * Manages interstitial ads per unit id through the ATInterstitial API, keeping one
 * InterstitialInfo per unit in a singleton map. The static Load, Show, IsLoading and IsLoaded
 * entry points forward to the singleton. LoadAD creates the info on first use and starts a load
 * unless an ad is ready or a request is in flight. ShowAD posts the show to the UI thread, but
 * only when the SDK reports the ad ready. Each info's listener relays SDK events to AdUnityWapper,
 * and it clears the loading flag on success, failure and close so the next LoadAD is not blocked.
 */
package com.ralbelix.utils.mopub;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ralbelix.utils.helper.Helper;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAD {
    public static final String TAG = "InterstitialAD";

    /**
     * Non-static inner class, so instances can only be created through an InterstitialAD instance;
     * LoadAD does this on the singleton.
     */
    public class InterstitialInfo {
        public static final String TAG = "InterstitialInfo";
        public String _unitId;
        public ATInterstitial interstitialAD;

        public InterstitialInfo(String unitId) {
            _unitId = unitId;
            interstitialAD = new ATInterstitial(AdManager.GetContext(), unitId);
            // _listener is a field initializer, which runs before the constructor body, so it is
            // already non-null when attached here.
            interstitialAD.setAdListener(_listener);
        }

        /**
         * Set by Load and cleared by the load-success callback and by DestroyAD. IsADLoading reads
         * it to reject duplicate requests.
         */
        boolean isLoading = false;

        public void Load() {
            Helper.logToast(AdManager.GetContext(), "Start Load Interstitial: " + _unitId);
            // Clears the flag before each request. Callers learn readiness from isLoaded(), which
            // asks the SDK.
            isLoaded = false;
            isLoading = true;
            interstitialAD.load();
        }

        boolean isLoaded = false;

        /**
         * Readiness comes from the SDK's isAdReady. Any exception it throws is reported as not
         * ready, so callers get false instead of a crash.
         */
        public boolean isLoaded() {
            try {
                return interstitialAD != null && interstitialAD.isAdReady();
            } catch (Exception e) {
                return false;
            }
        }

        public void Show() {
            Helper.logToast(AdManager.GetContext(), "Start Show Interstitial: " + _unitId);
            interstitialAD.show();
        }

        /**
         * One listener per unit, so every callback reports its own _unitId to AdUnityWapper.
         */
        public ATInterstitialListener _listener = new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Helper.logToast(AdManager.GetContext(), "onInterstitialLoaded" + _unitId);
                AdUnityWapper.OnInterstitialLoad(_unitId);
                isLoading = false;
                isLoaded = true;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Helper.logToast(AdManager.GetContext(), "onInterstitialFailed:" + _unitId  +",msg:" +adError.getDesc());
                isLoading = false;
                AdUnityWapper.OnInterstitialFail(_unitId, adError.getDesc());
                // Clears both flags so the next LoadAD for this unit can start a new request.
                DestroyAD();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Helper.logToast(AdManager.GetContext(), "onInterstitialClicked:" + _unitId);
                AdUnityWapper.OnInterstitialClick(_unitId);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Helper.logToast(AdManager.GetContext(), "onInterstitialShown:" + _unitId);
                AdUnityWapper.OnInterstitialImpression(_unitId);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Helper.logToast(AdManager.GetContext(), "onInterstitialDismissed:" + _unitId);
                AdUnityWapper.OnInterstitialClose(_unitId);
                // The ATInterstitial stays in the map after close, and the next Load reuses it.
                DestroyAD();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                Helper.logToast(AdManager.GetContext(), "onInterstitialAdVideoStart:" + _unitId);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                Helper.logToast(AdManager.GetContext(), "onInterstitialAdVideoEnd:" + _unitId);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Helper.logToast(AdManager.GetContext(), "onInterstitialAdVideoError\uff1a:" + _unitId + "msg:" +adError.getDesc());
            }
        };

        private void DestroyAD() {
            isLoaded = false;
            isLoading = false;
        }
    }

    /**
     * Eagerly created singleton shared by all static entry points.
     */
    private static final InterstitialAD ourInstance = new InterstitialAD();

    public static InterstitialAD getInstance() {
        return ourInstance;
    }

    /**
     * Maps unit id to its info. Entries are only added, in LoadAD, so one info per unit id is
     * reused across loads.
     */
    private Map<String, InterstitialInfo> mInterstitialMap = new HashMap<>();

    /**
     * Returns null for a unit id that has never been loaded.
     */
    public InterstitialInfo GetInfo(String unitId) {
        if (mInterstitialMap.containsKey(unitId)) {
            return mInterstitialMap.get(unitId);
        }
        return null;
    }

    public void LoadAD(String unitId) {
        // When the manager is not initialized this only logs, and the load still goes ahead.
        if (!AdManager.IsInited()) {
            Log.d(TAG, "RequireInterstitial: ");
        }
        // Example: calling Load twice in a row issues one request, because the second call sees
        // isLoading set.
        if (IsAdLoaded(unitId) || IsADLoading(unitId))
            return;

        InterstitialInfo interstitialInfo = GetInfo(unitId);
        if (interstitialInfo == null) {
            interstitialInfo = new InterstitialInfo(unitId);
            mInterstitialMap.put(unitId, interstitialInfo);
        }
        interstitialInfo.Load();
    }

    public void ShowAD(final String unitId) {
        if (!AdManager.IsInited()) {
            Log.d(TAG, "RequireInterstitial: ");
        }
        // No-op unless the SDK reports a ready ad. Callers should check IsLoaded or wait for
        // OnInterstitialLoad first.
        if (!IsAdLoaded(unitId))
            return;

        final InterstitialAD _this = this;
        // The ad is shown on the UI thread, and the info is looked up again inside the runnable.
        AdManager.RunOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialInfo interstitialInfo = _this.GetInfo(unitId);
                if (interstitialInfo != null)
                    interstitialInfo.Show();
            }
        });
    }

    public boolean IsADLoading(String unitId) {
        InterstitialInfo interstitialInfo = GetInfo(unitId);
        return interstitialInfo != null && interstitialInfo.isLoading;
    }

    public boolean IsAdLoaded(String unitId) {
        InterstitialInfo interstitialInfo = GetInfo(unitId);
        return interstitialInfo != null && interstitialInfo.isLoaded();
    }

    /**
     * Static wrappers let callers reach the singleton without holding an instance.
     */
    public static void Load(String unitId) {
        InterstitialAD.getInstance().LoadAD(unitId);
    }

    public static void Show(String unitId) {
        InterstitialAD.getInstance().ShowAD(unitId);
    }

    public static boolean IsLoading(String unitId) {
        return InterstitialAD.getInstance().IsADLoading(unitId);
    }

    public static boolean IsLoaded(String unitId) {
        return InterstitialAD.getInstance().IsAdLoaded(unitId);
    }
}
