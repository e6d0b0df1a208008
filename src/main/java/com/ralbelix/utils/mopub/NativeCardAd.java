/*
 * Static entry points for a native card ad drawn with layout_native_card, delegating load, show
 * and hide to NativeAdManager. Show returns early unless the unit is loaded. If the current Unity
 * activity is a GameActivity, it then moves to that activity's UI thread and places the card in
 * the activity's Unity player view, positioned by the JSON string.
 */
package com.ralbelix.utils.mopub;

import android.widget.FrameLayout;

import com.ralbelix.utils.R;
import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class NativeCardAd {
    public static void Load(String unitId , int w, int h) {
        NativeAdManager.getInstance().LoadAD(unitId,w,h);
    }


    /**
     * 显示ad
     *
     * @param posInfo json格式传递位置信息,例如{"posX":10,"posY":10,"sizeX":100,"sizeY":100},这里的sizeX sizeY 代表广告View的宽高，结合具体广告而定
     */
    public static void Show(String unitId,String posInfo) {

        if (!IsLoaded(unitId)) {
            return;
        }

        Helper.logToast(AdManager.GetContext(),"AdPosInfo: " + posInfo);
        // When the current activity is not a GameActivity, nothing is shown.
        if(UnityPlayer.currentActivity instanceof GameActivity)
        {
            UnityPlayer.currentActivity.runOnUiThread(()->{
                Show(unitId,((GameActivity)UnityPlayer.currentActivity).getUnityPlayer(),posInfo);
            });
        }

    }

    public static void Show(String unitId,FrameLayout parent,String posInfo)
    {
        try{
            JSONObject jsonObject = new JSONObject(posInfo);
            // Both keys are optional. Example: {"posX":10,"posY":10,"sizeX":100,"sizeY":100} gives
            // hasNoAd false and source "none".
            boolean hasNoAd = jsonObject.has("hasNoAd") && jsonObject.getBoolean("hasNoAd");
            String source = jsonObject.has("source") ? jsonObject.getString("source") : "none";
            // The three fixed flags are passed as true, false, false for this card.
            NativeAdManager.getInstance().ShowNative(unitId, R.layout.layout_native_card,parent,posInfo,true,false,false,hasNoAd,source);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any JSON or show failure hides the card layout through CloseSelf.
            CloseSelf();
        }
    }

    public static boolean IsLoaded(String unitId) {
        return NativeAdManager.getInstance().IsAdLoaded(unitId);
    }

    public static void CloseSelf() {
        NativeAdManager.getInstance().HideAD(R.layout.layout_native_card);
    }
}
