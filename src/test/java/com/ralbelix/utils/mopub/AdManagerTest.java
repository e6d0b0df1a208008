/*
 * Checks AdManager's init, splash and native-full calls through the messages the game receives.
 * Init must answer once however often it is called, and must report failure when part of the key
 * is blank. A splash starts as an activity, so the test reads the intent GameActivity started and
 * builds SplashActivity from it.
 */
package com.ralbelix.utils.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralbelix.utils.GameTest;
import com.ralbelix.utils.activity.NativeFullActivity;
import com.ralbelix.utils.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class AdManagerTest extends GameTest {
    @Test
    public void initStartsTheSdkOnce() {
        AdManager.Init("appKey|appId");
        idle();
        // The second Init brings no second OnInitFinish, as the single message below proves.
        AdManager.Init("appKey|appId");
        idle();
        assertEquals(List.of("OnInitFinish {\"isSuccess\":\"true\"}"), messages());
        assertTrue(AdManager.IsInited());
    }

    @Test
    public void initWithAWrongKey() {
        // A key without a bar only logs under "Helper" and sends the game nothing.
        AdManager.Init("appKey");
        idle();
        assertEquals(List.of(), messages());
        assertTrue(ShadowLog.getLogsForTag("Helper").stream()
                .anyMatch(item -> item.msg.equals("ADmanager Init faild with key :appKey")));

        // The part before the bar is blank, so the SDK init fails and the game gets isSuccess
        // false.
        AdManager.Init("|appId");
        idle();
        assertEquals(List.of("OnInitFinish {\"isSuccess\":\"false\"}"), messages());
        assertFalse(AdManager.IsInited());
    }

    private SplashActivity showSplash(String unitId) {
        initSdk();
        AdManager.ShowSplashAD(unitId);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(unitId, intent.getStringExtra("SplashAdUnitId"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // 5000 ms passes the 3000 ms the splash ad shows for, so its dismissal, and with it
        // OnSplashClose, has run.
        idleFor(5000);
        return splash;
    }

    @Test
    public void splashShowsUntilDismissed() {
        // Countdown ticks send the game nothing; only load, impression and close appear.
        SplashActivity splash = showSplash("splash");
        assertEquals(List.of("OnSplashLoad {\"unitId\":\"splash\"}",
                "OnSplashImpression {\"unitId\":\"splash\"}",
                "OnSplashClose {\"unitId\":\"splash\"}"), messages());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAnAd() {
        // An empty id sends no message at all, yet the activity still finishes.
        SplashActivity empty = showSplash("");
        assertEquals(List.of(), messages());
        assertTrue(empty.isFinishing());

        // initSdk clears the log again, so these messages belong to this splash alone; " " is
        // blank after trimming, so the load fails and a close follows the fail.
        SplashActivity failed = showSplash(" ");
        assertEquals(List.of("OnSplashFail {\"unitId\":\" \",\"errorMsg\":\"splash unit id is blank\"}",
                "OnSplashClose {\"unitId\":\" \"}"), messages());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void hideNativeFullClosesTheOpenOne() {
        initSdk();
        NativeFullActivity full = Robolectric.buildActivity(NativeFullActivity.class).setup().get();
        AdManager.HideNativeFull("full");
        assertTrue(full.isFinishing());
    }
}
