/*
 * Turns native ad events into Unity messages: each named callback packs its arguments as key and
 * value strings and hands them to SendUnityMessage. That method builds a JSON object from the
 * pairs and delivers it as a string to the Unity object MopubWrapper, calling the method it is
 * given by name, on the activity's UI thread. The callbacks cover SDK init, native, rewarded,
 * banner, interstitial and splash ads, plus a remove-ads purchase request.
 */
package com.ralbelix.utils.mopub;

import android.util.Log;

import androidx.annotation.Nullable;

import com.ralbelix.utils.helper.Helper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUnityWapper {
    private static final String TAG = "AdUnityWapper";

    public static void SendUnityMessage(final String methodName, @Nullable final String... keyValuePairs) {
        // Arguments must come as key, value, key, value; an odd count or an empty list drops the
        // message with only a log line.
        if (keyValuePairs.length % 2 != 0 || keyValuePairs.length == 0) {
            Log.d(TAG, "SendUnityMessage: Params Count Error");
            return;
        }

        JSONObject dictionary = new JSONObject();
        try {
            // Walks the pairs two at a time; ("unitId", "b1", "errorMsg", "timeout") becomes
            // {"unitId":"b1","errorMsg":"timeout"}.
            for (int i = 0; i < keyValuePairs.length; i += 2) {
                String key = keyValuePairs[i];
                String val = keyValuePairs[i + 1];
                System.out.println("dictionary key=" + key + "   value=" + val);
                // putOpt leaves out a pair whose key or value is null instead of failing, so a
                // null error message just drops that field.
                dictionary.putOpt(key, val);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Helper.logToast(AdManager.GetContext(), "SendUnityMessage:" + methodName + ", msg:" + dictionary.toString());
        // Delivery goes through AdManager.RunOnUiThread, which drops the message when no activity
        // is available; Unity receives the object as a JSON string.
        AdManager.RunOnUiThread(() -> UnityPlayer.UnitySendMessage("MopubWrapper", methodName, dictionary.toString()));
    }

    static void InitFinish(boolean isSuccess) {
        // Booleans travel as the strings "true" and "false", since every value in the message is a
        // string.
        SendUnityMessage("OnInitFinish", "isSuccess", isSuccess ? "true" : "false");
    }

    //NativeAD 回调
    public static void onNativeLoad(String unitId) {
        SendUnityMessage("onNativeLoad", "unitId", unitId);
    }

    public static void onNativeFail(String unitId, String errorMsg) {
        SendUnityMessage("onNativeFail", "unitId", unitId, "errorMsg", errorMsg);
    }

    public static void onNativeImpression(String unitId) {
        SendUnityMessage("onNativeImpression", "unitId", unitId);
    }

    public static void onNativeClick(String unitId) {
        SendUnityMessage("onNativeClick", "unitId", unitId);
    }

    public static void onNativeClose(String unitId) {
        SendUnityMessage("onNativeClose", "unitId", unitId);
    }

    //rewardedvideo
    static void OnRewardAdLoad(String unitId) {
        SendUnityMessage("OnRewardAdLoad", "unitId", unitId);
    }

    static void OnRewardAdFail(String unitId, String errorMsg) {
        SendUnityMessage("OnRewardAdFail", "unitId", unitId, "errorMsg", errorMsg);
    }

    static void OnRewardAdImpression(String unitId) {
        SendUnityMessage("OnRewardAdImpression", "unitId", unitId);
    }

    static void OnRewardAdClick(String unitId) {
        SendUnityMessage("OnRewardAdClick", "unitId", unitId);
    }

    static void OnRewardAdClose(String unitId, boolean isReward) {
        // The reward outcome goes out under the key isRewarded, as "true" or "false".
        SendUnityMessage("OnRewardAdClose", "unitId", unitId, "isRewarded", isReward ? "true" : "false");
    }

    //Banner
    static void OnBannerLoad(String unitId) {
        SendUnityMessage("OnBannerLoad", "unitId", unitId);
    }

    static void OnBannerFail(String unitId, String errorMsg) {
        SendUnityMessage("OnBannerFail", "unitId", unitId, "errorMsg", errorMsg);
    }

    static void OnBannerImpression(String unitId) {
        SendUnityMessage("OnBannerImpression", "unitId", unitId);
    }

    static void OnBannerClick(String unitId) {
        SendUnityMessage("OnBannerClick", "unitId", unitId);
    }

    static void OnBannerClose(String unitId) {
        SendUnityMessage("OnBannerClose", "unitId", unitId);
    }

    //Interstitial
    static void OnInterstitialLoad(String unitId) {
        SendUnityMessage("OnInterstitialLoad", "unitId", unitId);
    }

    static void OnInterstitialFail(String unitId, String errorMsg) {
        SendUnityMessage("OnInterstitialFail", "unitId", unitId, "errorMsg", errorMsg);
    }

    static void OnInterstitialImpression(String unitId) {
        SendUnityMessage("OnInterstitialImpression", "unitId", unitId);
    }

    static void OnInterstitialClick(String unitId) {
        SendUnityMessage("OnInterstitialClick", "unitId", unitId);
    }

    static void OnInterstitialClose(String unitId) {
        SendUnityMessage("OnInterstitialClose", "unitId", unitId);
    }

    //Purchase
    public static void BuyRemoveAd(String method) {
        // Sends the source string under the key source rather than unitId.
        SendUnityMessage("BuyRemoveAd", "source", method);
    }

    //启动图回调
    public static void OnSplashlLoad(String unitId) {
        // The Unity-side method name is OnSplashLoad, not the Java method's spelling.
        SendUnityMessage("OnSplashLoad", "unitId", unitId);
    }

    public static void OnSplashFail(String unitId,String errMsg) {
        SendUnityMessage("OnSplashFail", "unitId", unitId,"errorMsg",errMsg);
    }

    public static void OnSplashImpression(String unitId) {
        SendUnityMessage("OnSplashImpression", "unitId", unitId);
    }

    public static void OnSplashClick(String unitId) {
        SendUnityMessage("OnSplashClick", "unitId", unitId);
    }

    public static void OnSplashClose(String unitId) {
        SendUnityMessage("OnSplashClose", "unitId", unitId);
    }
}
