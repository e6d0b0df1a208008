/*
 * Renders a loaded NativeInfo ad into an ATNativeAdView placed in a FrameLayout at a JSON-given
 * position and size, and listens to NativeInfo for reload results. Show binds to the info and
 * renders on the UI thread, then wires the close and remove-ad buttons and positions the view. It
 * can also schedule a forced reload every 15 seconds. When that reload succeeds, onNativeAdLoaded
 * calls Show again with the saved arguments; when it fails, the timer is re-armed. CloseSelf
 * destroys the ad, hides the view and detaches from NativeInfo. onPause stops refresh and onResume
 * restarts it, while a click with closeAfterClick set closes the card on the next resume.
 */
package com.ralbelix.utils.mopub.nativead;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.ralbelix.utils.R;
import com.ralbelix.utils.activity.NativeFullActivity;
import com.ralbelix.utils.activity.TipTopActivityManager;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.helper.ViewUtil;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.AdUnityWapper;
import com.ralbelix.utils.mopub.renderer.NativeRenderer;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeView implements NativeInfo.NetworkListener {
    NativeInfo nativeInfo;
    String _AdPosInfo = "";
    FrameLayout _viewParent = null;
    /**
     * 15000 ms, so a forced reload happens every 15 seconds.
     */
    private static final long AUTO_REFRESH_TIME = 15000;

    boolean enableAutoRefresh = false;
    boolean clicklimit = false;
    boolean closeAfterClick = false;
    boolean hasNoAd = false;
    String source;

    /**
     * Bound to the looper of the thread that constructs this object; refresh and re-show runnables
     * run there.
     */
    Handler mHandler = new Handler();

    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Forced load reusing the last size. The result arrives in onNativeAdLoaded or
            // onNativeAdLoadFail through the listener registered in Show.
            nativeInfo.Load(true,nativeInfo.width,nativeInfo.height);
        }
    };

    /**
     * Set by onNativeClicked, reset on every Show, and read in onResume.
     */
    boolean isClicked = false;

    ATNativeAdView nativeView;

    NativeRenderer anyThinkRender;

    /**
     * Starts INVISIBLE, so IsShowing reports false until Show makes it VISIBLE.
     */
    public NativeView(int layoutId)
    {
        nativeView = new ATNativeAdView(AdManager.GetContext());
        nativeView.setVisibility(View.INVISIBLE);
        anyThinkRender = new NativeRenderer(nativeView.getContext(),layoutId,true);
    }

    public boolean IsShowing() {
        if(nativeView != null)
        {
            return nativeView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public void Show(NativeInfo info, FrameLayout parent, String posInfo,
                     boolean refresh,boolean clicklimit, boolean closeAfterClick,
                     boolean hasNoAd,String source) {
        // Nothing happens unless the info already holds a loaded ad.
        if(nativeView != null && anyThinkRender !=null && info.isLoaded())
        {
            // Registering as listener routes refresh results back to this view.
            if(info!= null)info.SetNetworkListener(this);
            this.enableAutoRefresh = refresh;
            this.clicklimit = clicklimit;
            nativeInfo =info;
            _viewParent = parent;
            _AdPosInfo = posInfo;
            this.hasNoAd = hasNoAd;
            this.source = source;
            isClicked = false;
            this.closeAfterClick = closeAfterClick;

            final NativeView _this = this;
            AdManager.RunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        // The view is detached before re-rendering. If it ends up without a
                        // parent, AddBanner below re-adds it with new layout params.
                        ViewUtil.removeFromParent(nativeView);
                        info.nativeAd.renderAdView(nativeView,anyThinkRender);
                        // clicklimit is passed to the renderer to pick which views register
                        // clicks.
                        info.nativeAd.prepare(nativeView,anyThinkRender.GetClickableViews(clicklimit),null);
                        TextView closeBtn = nativeView.findViewById(R.id.btnClose);
                        if(closeBtn != null)
                        {
                            closeBtn.setOnClickListener(view -> _this.CloseSelf());
                        }

                        //显示去广告按钮时隐藏关闭按钮
                        TextView btnNoAd = nativeView.findViewById(R.id.btnNoAd);
                        if(btnNoAd!= null)
                        {
                            // With hasNoAd, the close button is hidden and the remove-ad button
                            // reports source to AdUnityWapper before closing the card.
                            if(hasNoAd)
                            {
                                if(closeBtn !=null) closeBtn.setVisibility(View.INVISIBLE);
                                btnNoAd.setVisibility(View.VISIBLE);
                                btnNoAd.setOnClickListener(view -> {
                                    AdUnityWapper.BuyRemoveAd(source);
                                    _this.CloseSelf();
                                });
                            }
                            else
                            {
                                btnNoAd.setVisibility(View.GONE);
                            }
                        }
                        nativeView.setVisibility(View.VISIBLE);
                        AddBanner(parent,posInfo);
                        // Each successful show schedules the next refresh, so the loop runs Show,
                        // then reload, then onNativeAdLoaded, then Show again.
                        if(refresh)
                        {
                            StartAutoRefresh();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        //回收广告
                        _this.CloseSelf();
                    }

                }
            });
        }
    }

    void StartAutoRefresh()
    {
        // Example: a Show with refresh true at time t schedules a forced reload at t plus 15 s.
        if(enableAutoRefresh)
            mHandler.postDelayed(refreshRunnable,AUTO_REFRESH_TIME);
    }

    void StopAutoRefresh()
    {
        // Detaching the listener stops reload results from re-showing this view.
        if(nativeInfo!= null)
            nativeInfo.SetNetworkListener(null);

        // The pending refresh is removed only while the view is VISIBLE.
        if(nativeView.getVisibility() == View.VISIBLE)
        {
            mHandler.removeCallbacks(refreshRunnable);
        }

    }

    boolean CheckReShow()
    {
        if(nativeInfo.isLoading())
        {
            return CheckReShow();
        }
        return true;
    }


    public void AddBanner(FrameLayout parent,String posInfo)
    {
        Helper.logToast(AdManager.GetContext(),"AdPosInfo: " +posInfo );
        try
        {
            // posInfo must hold integer posX, posY, sizeX and sizeY. Example:
            // {"posX":10,"posY":20,"sizeX":300,"sizeY":250} gives 300x250 with leftMargin 10 and
            // topMargin 20. A missing key is printed, and the view is left unplaced.
            JSONObject jsonObject = new JSONObject(posInfo);
            int posX =jsonObject.getInt("posX");
            int posY = jsonObject.getInt("posY");
            int sizeX = jsonObject.getInt("sizeX");
            int sizeY = jsonObject.getInt("sizeY");
            AddBanner(parent,posX,posY,sizeX,sizeY);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void AddBanner(FrameLayout parent,int posX,int posY,int sizeX,int sizeY)
    {
        try{
            if(nativeView != null && parent != null)
            {
                // The first placement adds the view; later calls update its size and margins in
                // place.
                if(nativeView.getParent()== null)
                {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizeX,
                            sizeY);
                    layoutParams.topMargin = posY;
                    layoutParams.leftMargin = posX;
                    parent.addView(nativeView, layoutParams);
                }
                else
                {
                    FrameLayout.LayoutParams layoutParams;
                    // Existing FrameLayout params are reused, and any other param type is replaced
                    // with new FrameLayout params.
                    if(nativeView.getLayoutParams() instanceof FrameLayout.LayoutParams)
                    {
                        layoutParams = (FrameLayout.LayoutParams) nativeView.getLayoutParams();
                        layoutParams.width = sizeX;
                        layoutParams.height = sizeY;
                    }
                    else
                    {
                        layoutParams = new FrameLayout.LayoutParams(sizeX, sizeY);
                    }
                    layoutParams.topMargin = posY;
                    layoutParams.leftMargin = posX;
                    nativeView.setLayoutParams(layoutParams);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void CloseSelf()
    {
        // Order: destroy the ad and reset NativeInfo, post the hide, then detach the listener and
        // cancel refresh.
        if(nativeInfo != null)nativeInfo.CloseAd();
        this.OnNativeClose(true,true);
        StopAutoRefresh();
    }

    /**
     * The hide runs on the UI thread. With hideView false, nothing changes.
     */
    public void OnNativeClose(boolean keepState,boolean hideView){
        final NativeView _this = this;
        AdManager.RunOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(hideView) {
                    if(_this.nativeView!=null)
                    {
                        Helper.logToast(AdManager.GetContext(),"OnNativeClose");
                    }
                    _this.nativeView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void onPause(){
        StopAutoRefresh();
    }

    public void onResume(){
        Helper.HideLoading();
        // After a click with closeAfterClick set, returning closes the card: through
        // NativeFullActivity when one exists, otherwise here.
        if(isClicked && closeAfterClick)
        {
            if(NativeFullActivity.getInstance() != null)
            {
                NativeFullActivity.getInstance().CloseSelf();
            }
            else
            {
                CloseSelf();
            }
        }
        else
        {
            // Otherwise a visible card re-registers as listener, since onPause cleared it, and
            // resumes refresh.
            if(nativeView.getVisibility() == View.VISIBLE)
            {
                nativeInfo.SetNetworkListener(this);
                StartAutoRefresh();
            }
        }
    }

    @Override
    public void onNativeAdLoaded() {
        // Re-shows only when auto refresh is on. The call is posted to mHandler with the saved
        // parent, position and flags.
        if(enableAutoRefresh)
        {
            final NativeView _this = this;
            mHandler.post(()->{
                Show(_this.nativeInfo,_this._viewParent,_this._AdPosInfo,true,_this.clicklimit,_this.closeAfterClick,_this.hasNoAd,_this.source);
            });
        }
    }

    @Override
    public void onNativeAdLoadFail() {
        // A failed reload is retried after another 15 s.
        StartAutoRefresh();
    }

    @Override
    public void onNativeClicked(String unitId) {
        // isClicked drives the closeAfterClick handling in onResume, which also hides this loading
        // indicator.
        isClicked = true;
        //点击广告后显示loading
        Helper.ShowLoading(TipTopActivityManager.getInstance().getCurrentActivity(),"Loading...");
    }
}
