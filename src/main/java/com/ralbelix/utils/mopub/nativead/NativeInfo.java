/*
 * Wraps one ATNative loader per unit id and the NativeAd it yields, and tracks loaded and loading
 * state. Load requests an ad on the UI thread, passing the requested image size as local extras;
 * unless force is set, it skips when an ad is ready or in flight. The network listener stores the
 * ad and attaches its event listener. Load, fail, impression, click and close are forwarded to
 * AdUnityWapper and to an optional NetworkListener, which NativeView registers as. CloseAd
 * destroys the held ad and resets state so the next Load can run.
 */
package com.ralbelix.utils.mopub.nativead;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.AdUnityWapper;

import java.util.HashMap;
import java.util.Map;

public class NativeInfo {
    /**
     * Single loader created in the constructor and reused for every request.
     */
    private ATNative moPubNative = null;
    public NativeAd nativeAd = null;
    public String _unitId;
    private boolean isLoaded = false;
    private boolean isLoading = false;
    public int width;
    public int height;

    public NativeInfo(Context context,String unitId)
    {

        _unitId = unitId;
        ResetStatus();
        // moPubNativeNetworkListener is a field initializer, so it is already set when passed
        // here.
        moPubNative = new ATNative(context,unitId, moPubNativeNetworkListener);
    }

    void ResetStatus()
    {
        isLoaded = false;
        isLoading = false;
        nativeAd = null;
    }

    /**
     * Optional. When it is null, only AdUnityWapper hears events. SetNetworkListener replaces it
     * rather than adding another.
     */
    private NetworkListener _listener;
    public interface NetworkListener
    {
        void onNativeAdLoaded();
        void onNativeAdLoadFail();
        void onNativeClicked(String unitId);
    }

    public void SetNetworkListener(NetworkListener listener)
    {
        _listener = listener;
    }

    public void Load(int w,int h)
    {
        Load(false,w,h);
    }

    /**
     * force bypasses the ready or in-flight check. NativeView's auto refresh uses it to fetch a
     * new ad while one is on screen.
     */
    public void Load(boolean force,int w,int h)
    {
        // The size is stored even when the call is rejected, so a later refresh reuses these
        // values.
        width = w;
        height = h;

        final NativeInfo _this = this;
        if ( (!force) && (isLoaded() || isLoading()))
        {
            Helper.logToast(AdManager.GetContext(),String.format("NativeInfo LoadError: isLoaded():%s|| isLoading():%s",isLoaded(),isLoading()));
            return;
        }

        AdManager.RunOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isLoading is set inside the runnable, on the UI thread, just before the request
                // is made.
                _this.isLoading = true;
                if(moPubNative != null)
                {
                    // Example: Load(300,200) sends tt_image_width=300 and tt_image_height=200 as
                    // local extras.
                    Map<String,Object> tt_ad_size = new HashMap<>();
                    tt_ad_size.put("tt_image_width", w);
                    tt_ad_size.put("tt_image_height", h);
                    moPubNative.setLocalExtra(tt_ad_size);
                    Helper.logToast(AdManager.GetContext(),String.format("NativeInfo Start Load:%s",_this._unitId));
                    moPubNative.makeAdRequest();
                }
            }
        });
    }



    private ATNativeNetworkListener moPubNativeNetworkListener = new ATNativeNetworkListener() {
        @Override
        public void onNativeAdLoaded() {
            // isLoaded() needs both this flag and a non-null NativeAd, so it stays false if
            // getNativeAd returns null.
            isLoaded = true;
            isLoading = false;
            nativeAd = moPubNative.getNativeAd();
            if(nativeAd!= null)
            {
                nativeAd.setNativeEventListener(moPubNativeEventListener);
            }
            Helper.logToast(AdManager.GetContext(),String.format("onNativeLoad:%s",_unitId));
            AdUnityWapper.onNativeLoad(_unitId);
            if(_listener != null)
            {
                _listener.onNativeAdLoaded();
            }
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            // Only isLoading is cleared here. Any earlier ad and the isLoaded flag stay as they
            // were.
            isLoading = false;
            Helper.logToast(AdManager.GetContext(),String.format("onNativeFail:%s",adError.getDesc()));
            AdUnityWapper.onNativeFail(_unitId,adError.getDesc());
            if(_listener != null)
            {
                _listener.onNativeAdLoadFail();
            }
        }

    };

    /**
     * Attached to each NativeAd in onNativeAdLoaded, so ad events carry this info's _unitId.
     */
    private ATNativeEventListener moPubNativeEventListener = new ATNativeEventListener() {
        @Override
        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
            Helper.logToast(AdManager.GetContext(),"Native ad recorded an impression.");
            AdUnityWapper.onNativeImpression(_unitId);
        }

        @Override
        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
            Helper.logToast(AdManager.GetContext(),"Native ad recorded a click.");
            AdUnityWapper.onNativeClick(_unitId);
            // Clicks also reach the NetworkListener, so NativeView can record them.
            if(_listener != null)
            {
                _listener.onNativeClicked(_unitId);
            }
        }

        @Override
        public void onAdVideoStart(ATNativeAdView atNativeAdView) {
            Helper.logToast(AdManager.GetContext(),"Native ad onAdVideoStart");
        }

        @Override
        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
            Helper.logToast(AdManager.GetContext(),"Native ad onAdVideoEnd");
        }

        @Override
        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
            Helper.logToast(AdManager.GetContext(),"Native ad onAdVideoProgress: " + i);
        }
    };

    public boolean isLoaded()
    {
        return isLoaded && nativeAd != null;
    }
    public boolean isLoading()
    {
        return isLoading;
    }

    public void CloseAd()
    {
        // keep the ad so it can still be destroyed after the status reset clears the field
        NativeAd ad = nativeAd;
        ResetStatus();
        if(ad!= null)
        {
            ad.destory();
            nativeAd = null;
        }
        // onNativeClose is reported even when no ad was held.
        AdUnityWapper.onNativeClose(_unitId);

    }
}
