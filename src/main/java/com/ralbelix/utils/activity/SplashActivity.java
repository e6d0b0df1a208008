/*
 * Shows a full-screen splash ad over an app icon and a banner image read from assets; the ad unit
 * id comes from the launching intent's SplashAdUnitId extra. onCreate builds the ad with a
 * listener that forwards each ad event to Unity through AdUnityWapper, keyed by that unit id. The
 * screen closes itself when no ad is available or the ad is dismissed, and Unity receives
 * OnSplashClose before finish on both paths. The back key is ignored, and onDestroy releases the
 * ad object.
 */
package com.ralbelix.utils.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.ralbelix.utils.R;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.AdUnityWapper;

import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    /**
     * Kept as a field so onDestroy can release it; stays null if onCreate returns early on an
     * empty unit id.
     */
    ATSplashAd splashAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Helper.setNavigationBar(this, View.SYSTEM_UI_FLAG_FULLSCREEN);
        FrameLayout adContainer = findViewById(R.id.splash_ad_container);
        final String spalshAD_ID = getIntent().getStringExtra("SplashAdUnitId");

        // An empty id closes the screen at once, before any ad is created, so Unity gets no splash
        // callback at all in this case.
        if (spalshAD_ID.isEmpty()) {
            finish();
            return;
        }

        ImageView icon = findViewById(R.id.icon);

        if (icon != null) {
            // Resolves the drawable named app_icon at runtime by name rather than through a
            // compiled resource constant.
            icon.setImageResource(getResources().getIdentifier("app_icon", "drawable", getPackageName()));
        }

        ImageView logo = findViewById(R.id.logo);
        AssetManager assetManager = getAssets();
        InputStream stream;
        try {
            stream = assetManager.open("banner.jpg");
            logo.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!Helper.checkPermission()) {
            Helper.requestPermission();
        }

        splashAd = new ATSplashAd(this, adContainer, spalshAD_ID, new ATSplashAdListener() {

            @Override
            public void onAdLoaded() {
                Helper.logToast(SplashActivity.this, "onAdLoaded: ");
                AdUnityWapper.OnSplashlLoad(spalshAD_ID);
            }

            @Override
            public void onNoAdError(AdError adError) {
                Helper.logToast(SplashActivity.this, "onNoAdError: " + adError.getDesc());
                AdUnityWapper.OnSplashFail(spalshAD_ID, adError.getDesc());
                // Close follows fail, so Unity sees a close event on this path as well as on a
                // normal dismiss.
                AdUnityWapper.OnSplashClose(spalshAD_ID);
                finish();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                Helper.logToast(SplashActivity.this, "onAdShow: " + entity.printInfo());
                AdUnityWapper.OnSplashImpression(spalshAD_ID);
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                AdUnityWapper.OnSplashClick(spalshAD_ID);
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                Helper.logToast(SplashActivity.this, "onAdDismiss: " + entity.printInfo());
                AdUnityWapper.OnSplashClose(spalshAD_ID);
                finish();
            }

            @Override
            public void onAdTick(long l) {
                Helper.logToast(SplashActivity.this, "onAdTick: "+l);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Left empty so the back key cannot leave the splash; only the no-ad and dismiss callbacks
     * finish it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Helper.NavigationBarStatusBar(this, hasFocus);
    }

    @Override
    protected void onDestroy() {
        if (splashAd != null) {
            splashAd.onDestory();
        }
        super.onDestroy();
    }
}
