/*
 * Assorted UI and permission utilities: logging toasts, immersive full-screen flags, a phone-state
 * permission check and request against the activity TipTopActivityManager reports, a dump of
 * native-ad fields, and one shared loading dialog.
 */
package com.ralbelix.utils.helper;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ralbelix.utils.activity.TipTopActivityManager;

public class Helper {
    private static final String TAG = "Helper";
    //广告SDK需要的权限
    private static final String PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    //全屏沉浸模式
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * At most one dialog is held, because ShowLoading dismisses the previous one first.
     */
    private static ProgressDialog loadingDialog = null;

    public static void logToast(Context context, String msg) {
        Log.d(TAG, msg);
        if (context != null) {
            // The toast is posted to the main looper so callers on any thread can use it, and the
            // log line is written even when context is null.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void setNavigationBar(Activity activity, int visibility) {
        // The immersive flags are always ORed in, so passing SYSTEM_UI_FLAG_FULLSCREEN, which is
        // already among them, gives the same set as passing 0.
        activity.getWindow().getDecorView().setSystemUiVisibility(visibility | IMMERSIVE_FLAGS);
    }

    public static void NavigationBarStatusBar(Activity activity, boolean hasFocus) {
        // Losing focus changes nothing, and the flags are reapplied only when focus returns.
        if (hasFocus) {
            setNavigationBar(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static boolean checkPermission() {
        Activity activity = TipTopActivityManager.getInstance().getCurrentActivity();
        // With no tracked activity there is nothing to check against, so the method reports true.
        return activity == null || activity.checkSelfPermission(PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission() {
        Activity activity = TipTopActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            // Request code 0 is used, and with no tracked activity nothing is requested.
            activity.requestPermissions(new String[]{PHONE_STATE}, 0);
        }
    }

    public static void DebugNativeAd(CustomNativeAd ad) {
        Log.d(TAG, "NativeAd title:" + ad.getTitle() + ", text:" + ad.getDescriptionText()
                + ", cta:" + ad.getCallToActionText() + ", rating:" + ad.getStarRating()
                + ", icon:" + ad.getIconImageUrl() + ", image:" + ad.getMainImageUrl());
    }

    public static void ShowLoading(Activity activity, String msg) {
        // A null activity returns before HideLoading, so any dialog already open stays up.
        if (activity == null) {
            return;
        }
        HideLoading();
        loadingDialog = ProgressDialog.show(activity, null, msg);
    }

    public static void HideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
