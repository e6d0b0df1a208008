/*
 * Drives the plug-in end to end inside Robolectric: after GameActivity is set up, each ad call is
 * followed by draining the main looper so work posted to the UI thread lands before the next call.
 * The calls run in a fixed order, with Init first and each Load before its Show. The splash step
 * is finished by building the activity that the game asked to start.
 */
package com.ralbelix.utils.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.activity.SplashActivity;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.BannerAD;
import com.ralbelix.utils.mopub.InterstitialAD;
import com.ralbelix.utils.mopub.NativeCardAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

//Unity's part of the game, under Robolectric: it starts GameActivity, calls the plug-in as the game's
//scripts do and prints every message that reached UnityPlayer.UnitySendMessage.
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Runs the tasks now due on the main looper, so anything the plug-in posted to the UI thread
     * has finished before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        AdManager.Init("app_key|app_id");
        idle();

        BannerAD.Load("banner_unit");
        idle();
        // The position JSON here places a 1080 by 160 area at x 0, y 1700.
        BannerAD.Show("banner_unit", "{\"posX\":0,\"posY\":1700,\"sizeX\":1080,\"sizeY\":160}");
        idle();

        InterstitialAD.Load("interstitial_unit");
        idle();
        InterstitialAD.Show("interstitial_unit");
        idle();

        NativeCardAd.Load("native_unit", 600, 500);
        idle();
        NativeCardAd.Show("native_unit", "{\"posX\":240,\"posY\":600,\"sizeX\":600,\"sizeY\":500}");
        idle();

        AdManager.ShowSplashAD("splash_unit");
        // Nothing launches started activities here, so the intent recorded as GameActivity's next
        // started activity is used to build SplashActivity.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // Advances the looper clock by five seconds, so delayed posts due within that time run as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println(item.msg);
        }
    }
}
