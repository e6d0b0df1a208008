/*
 * Manages banner ads per unit id through a singleton that maps each id to a BannerInfo, which
 * wraps one ATBannerView and its load flags. The Unity-facing static methods forward to the
 * singleton. Load starts loading unless the unit is already loaded or loading. Show parses a JSON
 * position and places the view in the GameActivity's Unity player. Hide destroys a loaded unit's
 * view and drops its map entry. BannerInfo's listener keeps the flags in step with SDK callbacks
 * and reports each event to Unity; both show paths return early for a unit that is not yet loaded.
 */
package com.ralbelix.utils.mopub;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.helper.Helper;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAD {
    public static final String TAG = "BannerAD";
    private static final BannerAD ourInstance = new BannerAD();

    /**
     * Keyed by unit id; entries are added by LoadAD and removed only by HindAd, so a failed or
     * closed banner keeps its entry and the next LoadAD reuses it.
     */
    private Map<String, BannerInfo> mBannerlMap = new HashMap<>();

    public static BannerAD getInstance() {
        return ourInstance;
    }


    //获取广告信息
    public BannerInfo GetInfo(String unitId) {
        if (mBannerlMap.containsKey(unitId)) {
            return mBannerlMap.get(unitId);
        }
        return null;
    }

    //预加载广告
    public void LoadAD(String unitId) {
        if (!AdManager.IsInited()) {
            Log.d(TAG, "RequireBanner: ");
        }

        //如果已经加载 or 正在加载 则跳过
        if (IsAdLoaded(unitId) || IsADLoading(unitId)) {
            return;
        }

        BannerInfo bannerInfo = GetInfo(unitId);
        if (bannerInfo == null) {
            bannerInfo = new BannerInfo(unitId);
            mBannerlMap.put(unitId, bannerInfo);
        }

        //开始加载
        bannerInfo.Load();
    }

    //显示广告
    public void ShowAD(String unitId, final ViewGroup container, final int x, final int y, final int width, final int height) {
        if (!AdManager.IsInited()) {
            Log.d(TAG, "RequireBanner: ");
        }

        // The loaded check runs on the calling thread; the lookup is repeated on the UI thread
        // before showing.
        if (!IsAdLoaded(unitId)) {
            return;
        }

        AdManager.RunOnUiThread(() -> {
            BannerInfo info = GetInfo(unitId);
            if (info != null) {
                info.Show(container, x, y, width, height);
            }
        });
    }

    //显示AD
    public void ShowAD(String unitId, String adPos) {
        if (!IsLoaded(unitId)) {
            return;
        }

        try {
            Helper.logToast(AdManager.GetContext(), "AdPosInfo: " + adPos);
            // adPos must be a JSON object with numeric fields posX, posY, sizeX and sizeY, such as
            // {"posX":0,"posY":1800,"sizeX":640,"sizeY":100}; a missing field lands in the catch
            // and nothing is shown.
            JSONObject adPosObj = new JSONObject(adPos);
            final int posX = adPosObj.getInt("posX");
            final int posY = adPosObj.getInt("posY");
            final int sizeX = adPosObj.getInt("sizeX");
            final int sizeY = adPosObj.getInt("sizeY");
            // Shows only when Unity's current activity is a GameActivity, whose Unity player view
            // serves as the container; otherwise the call does nothing.
            if (UnityPlayer.currentActivity instanceof GameActivity) {
                UnityPlayer.currentActivity.runOnUiThread(() ->
                        ShowAD(unitId, ((GameActivity) UnityPlayer.currentActivity).getUnityPlayer(), posX, posY, sizeX, sizeY));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Show: Error AdPos:" + adPos);
        }
    }

    //隐藏广告
    public void HindAd(String unitId) {
        if (!IsLoaded(unitId)) {
            return;
        }

        // Destroying the view and removing the entry means the next Load for this id builds a new
        // BannerInfo and ATBannerView.
        AdManager.RunOnUiThread(() -> {
            BannerInfo info = GetInfo(unitId);
            if (info != null) {
                info.DestroyAD();
                if (mBannerlMap.containsKey(unitId)) {
                    mBannerlMap.remove(unitId);
                }
            }
        });
    }

    //广告是否正在加载
    public boolean IsADLoading(String unitId) {
        BannerInfo info = GetInfo(unitId);
        if (info != null && info.isLoading) {
            return true;
        }
        return false;
    }

    //广告是否已经加载
    public boolean IsAdLoaded(String unitId) {
        BannerInfo info = GetInfo(unitId);
        if (info != null && info.isLoaded()) {
            return true;
        }
        return false;
    }

    public static void Load(String unitId) {
        BannerAD.getInstance().LoadAD(unitId);
    }

    public static void Show(String unitId, String adSize) {
        BannerAD.getInstance().ShowAD(unitId, adSize);
    }

    public static boolean IsLoading(String unitId) {
        return BannerAD.getInstance().IsADLoading(unitId);
    }

    public static boolean IsLoaded(String unitId) {
        return BannerAD.getInstance().IsAdLoaded(unitId);
    }

    public static void Hide(String unitIt) {
        BannerAD.getInstance().HindAd(unitIt);
    }


    public class BannerInfo {
        public static final String TAG = "BannerInfo";
        public ATBannerView bannerAD;
        public String _unitId;
        /**
         * Set by Load and cleared by the loaded, failed and destroy paths; LoadAD reads it to skip
         * duplicate requests.
         */
        boolean isLoading = false;

        boolean isLoaded = false;
        //banner view listener
        public ATBannerListener _listener = new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Helper.logToast(AdManager.GetContext(), "onBannerLoaded" + _unitId);
                AdUnityWapper.OnBannerLoad(_unitId);
                isLoading = false;
                isLoaded = true;
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Helper.logToast(AdManager.GetContext(), "onBannerFailed:" + _unitId + ",msg:" + adError.getDesc());
                isLoading = false;
                AdUnityWapper.OnBannerFail(_unitId, adError.getDesc());
                // Failure resets both flags and detaches the view, but the BannerInfo stays in the
                // map for a retry.
                DestroyAD();
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Helper.logToast(AdManager.GetContext(), "onBannerClicked:" + _unitId);
                AdUnityWapper.OnBannerClick(_unitId);
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Helper.logToast(AdManager.GetContext(), "onBannerShow:" + _unitId);
                AdUnityWapper.OnBannerImpression(_unitId);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Helper.logToast(AdManager.GetContext(), "onBannerClose:" + _unitId);
                AdUnityWapper.OnBannerClose(_unitId);
                // A close detaches and cleans the view the same way a failed load does.
                DestroyAD();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Helper.logToast(AdManager.GetContext(), "onBannerAutoRefreshed:" + _unitId + ": atAdInfo=" + entity.printInfo());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Helper.logToast(AdManager.GetContext(), "onBannerAutoRefreshFail:" + _unitId + ",msg:" + adError.getDesc());
            }
        };

        public BannerInfo(String unitId) {
            _unitId = unitId;
            // The view is created against AdManager's current activity, so AdManager must have an
            // activity before the first Load.
            bannerAD = new ATBannerView(AdManager.GetContext());
            bannerAD.setUnitId(unitId);
            bannerAD.setBannerAdListener(_listener);
        }

        public void Load() {
            Helper.logToast(AdManager.GetContext(), "Start Load Banner: " + _unitId);
            isLoaded = false;
            isLoading = true;
            bannerAD.loadAd();
        }

        public boolean isLoaded() {
            return bannerAD != null && isLoaded;
        }

        public void Show(final ViewGroup container, final int x, final int y, final int width, final int height) {
            // Moves the banner up by the navigation bar height and grows it by the same amount:
            // with y 1800, height 100 and a 126 px bar, topMargin is 1674 and the height is 226.
            int newY = y - AdManager.getNavigationBarHeight();
            int newHeight = height + AdManager.getNavigationBarHeight();
             if (bannerAD != null && container != null) {
                if (bannerAD.getParent() == null) {
                    FrameLayout.LayoutParams bannerADParams = new FrameLayout.LayoutParams(width, newHeight);
                    bannerADParams.topMargin = newY;
                    // Centres horizontally from ScreenWidth: width 640 on a 1080 px screen gives a
                    // left margin of 540 - 320 = 220.
                    bannerADParams.leftMargin = (AdManager.ScreenWidth / 2 - width / 2);
                    container.addView(bannerAD, bannerADParams);
                } else {
                    // A view that is already attached keeps its size and only gets new margins;
                    // its layout params must be FrameLayout params.
                    FrameLayout.LayoutParams bannerADParams = (FrameLayout.LayoutParams) bannerAD.getLayoutParams();
                    bannerADParams.topMargin = newY;
                    bannerADParams.leftMargin = (AdManager.ScreenWidth / 2 - width / 2);
                    bannerAD.setLayoutParams(bannerADParams);
                }
            }
        }

        private void DestroyAD() {
            isLoaded = false;
            isLoading = false;
            if (bannerAD != null) {
                // Detaching here means a later Show adds the view again through the new-params
                // branch.
                if (bannerAD.getParent() != null) {
                    ((ViewGroup) bannerAD.getParent()).removeView(bannerAD);
                }
                bannerAD.clean();
            }
        }
    }
}
