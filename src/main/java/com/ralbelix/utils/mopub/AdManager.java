/*
 * Starts the ATSDK ad SDK from Unity and holds the static state the other ad classes read: the
 * current activity, the screen size and the init flag. Init splits a combined app_key|app_id
 * string and starts the SDK on the UI thread, and the listener reports the outcome to Unity
 * through AdUnityWapper. GetContext and RunOnUiThread give other classes an activity and its UI
 * thread, falling back to UnityPlayer.currentActivity. The remaining static methods open the
 * splash activity, hide native and banner ads, and forward pause and resume to NativeAdManager.
 */
package com.ralbelix.utils.mopub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKInitListener;
import com.ralbelix.utils.activity.NativeFullActivity;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;
import com.unity3d.player.UnityPlayer;

public class AdManager {

    /**
     * Set true only by the success callback, so it stays false until the SDK reports back, and it
     * is reset to false on failure.
     */
    private static boolean isInited = false;
    /**
     * Shared activity, set by Init or lazily by GetContext; RefreshScreenSize,
     * getNavigationBarHeight and the Hide methods depend on it.
     */
    private static Activity mContext = null;
    public static int ScreenWidth;   //屏幕宽

    public static int ScreenHeight;   //屏幕高

    //初始化完成回调接口
    private static ATSDKInitListener atsdkInitListener = new ATSDKInitListener() {
        @Override
        public void onSuccess() {
            //init success
            Helper.logToast(mContext, "ATSDK init success");
            AdUnityWapper.InitFinish(true);
            isInited = true;
        }

        @Override
        public void onFail(String s) {
            Helper.logToast(mContext, "ATSDK init error:" + s);
            AdUnityWapper.InitFinish(false);
            isInited = false;
        }
    };

    public static Activity GetContext() {
        // Caches UnityPlayer.currentActivity on first use; after that, only Init replaces it.
        if (mContext != null) {
            return mContext;
        }
        mContext = UnityPlayer.currentActivity;
        return UnityPlayer.currentActivity;
    }

    public static void RunOnUiThread(Runnable runnable) {
        if (GetContext() == null) {
            return;
        }
        GetContext().runOnUiThread(runnable);
    }

    public static void Init(String key) {
        // Hops to the UI thread of Unity's current activity, then runs the real init with that
        // activity.
        UnityPlayer.currentActivity.runOnUiThread(() -> Init(key, UnityPlayer.currentActivity));
    }
    /**
     * AdManager Init
     *
     * @param key app_key|app_id
     * @param _context activity
     * @return void
     */
    public static void Init(String key, Activity _context) {
        mContext = _context;
        //全面屏幕适配情况
        RefreshScreenSize();
        // Screen size is refreshed on every call, even after a successful init, but the SDK itself
        // is started only while isInited is false.
        if (isInited) {
            return;
        }
        //拆分key (app_key|app_id)
        String[] tmpKeys = key.split("\\|");
        // For key "k1|id9" the split yields app_key "k1" and app_id "id9"; any other part count,
        // such as a key with no bar, skips ATSDK.init and only logs.
        if (tmpKeys.length == 2) {
            String app_key = tmpKeys[0];
            String app_id = tmpKeys[1];
            //开始初始化
            ATSDK.init(mContext, app_id, app_key, atsdkInitListener);
            ATSDK.setNetworkLogDebug(true);
        } else {
            Helper.logToast(GetContext(), "ADmanager Init faild with key :" + key);
        }
        //init check
        ATSDK.integrationChecking(_context);
    }

    public static void RefreshScreenSize() {
        WindowManager wm = (WindowManager) mContext.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        // getRealSize counts system decorations such as the navigation bar on API 19 and later;
        // older devices fall back to getSize, which leaves them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(screenSize);
        } else {
            display.getSize(screenSize);
        }

        //屏幕宽度
        ScreenWidth = screenSize.x;
        //屏幕高度
        ScreenHeight = screenSize.y;
    }
    public static int getNavigationBarHeight() {
        Resources resources = mContext.getResources();
        // Looks up the platform dimen by name; BannerInfo.Show uses the result to shift and
        // enlarge the banner.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
    /**
     * ShowSplashAD
     *
     * @param spalshAD_ID splash ad unit id passed to SplashActivity
     * @return void
     */
    public static void ShowSplashAD(String spalshAD_ID) {
        Class<?> clazz = null;
        try {
            // The class is loaded by name; the launched activity reads the id back from the
            // SplashAdUnitId extra and closes itself if the id is empty.
            clazz = Class.forName("com.ralbelix.utils.activity.SplashActivity");
            if (clazz != null) {
                Intent intent = new Intent(GetContext(), clazz);
                //传入启动图广告ID
                intent.putExtra("SplashAdUnitId", spalshAD_ID);
                GetContext().startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean IsInited() {
        return isInited;
    }

    //隐藏全屏的native AD （全屏、插屏）
    public static void HideNativeFull(String unitId) {
        mContext.runOnUiThread(() -> {
            if (NativeFullActivity.getInstance() != null) {
                NativeFullActivity.getInstance().CloseSelf();
            }
        });
    }

    //隐藏NativeBanner广告
    public static void HideNativeBanner(String unitId) {
        mContext.runOnUiThread(NativeBannerAd::CloseSelf);
    }

    //隐藏NativeCard 广告
    public static void HideNativeCard(String unitId) {
        mContext.runOnUiThread(NativeCardAd::CloseSelf);
    }

    //隐藏Banner广告
    public static void HideBanner(String unitId) {
        BannerAD.Hide(unitId);
    }

    public static void onStop() {

    }

    public static void onPause() {
        NativeAdManager.getInstance().onPause();
    }

    public static void onResume() {
        NativeAdManager.getInstance().onResume();
    }
}
