/*
 * Base for tests that drive the plug-in as the game would. Before each test it resets AdManager's
 * init flag, builds a fresh GameActivity with Robolectric and clears the log. UnitySendMessage
 * writes each message to the game as a "Unity" log line, so messages() reads back from ShadowLog
 * what the game received. Answers that the ad classes post to the main looper run when a test
 * calls idle or idleFor, so a test can check state before an answer arrives.
 */
package com.ralbelix.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.mopub.AdManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

//Starts GameActivity as the game does, and reads the messages that reached Unity
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Kept so subclasses can drive the lifecycle, as NativeCardAdTest does with pause and resume.
     */
    protected ActivityController<GameActivity> controller;
    protected GameActivity game;

    @Before
    public void startGame() throws Exception {
        //each test is a new start of the game
        Field isInited = AdManager.class.getDeclaredField("isInited");
        isInited.setAccessible(true);
        // The null target works only because the field is static.
        isInited.setBoolean(null, false);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        // Clearing here keeps log lines written during startup out of messages().
        ShadowLog.clear();
    }

    //the game starts the SDK first
    protected static void initSdk() {
        // A key with one bar, the form AdManagerTest shows Init accepts.
        AdManager.Init("appKey|appId");
        // idle delivers the posted init answer before the log is cleared, so OnInitFinish never
        // shows up among a test's messages.
        idle();
        ShadowLog.clear();
    }

    //"method message" of every message that reached MopubWrapper
    protected static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Each line reads "gameObject method message", so this prefix keeps only messages to
            // MopubWrapper, and the substring leaves for example "OnBannerLoad
            // {\"unitId\":\"banner\"}".
            if (item.msg.startsWith("MopubWrapper ")) {
                messages.add(item.msg.substring("MopubWrapper ".length()));
            }
        }
        return messages;
    }

    //views of that type in GameActivity's UnityPlayer
    protected <T extends View> List<T> shown(Class<T> type) {
        List<T> views = new ArrayList<>();
        // Only direct children are checked, so a view nested inside another child is not returned.
        for (int i = 0; i < game.getUnityPlayer().getChildCount(); i++) {
            View child = game.getUnityPlayer().getChildAt(i);
            if (type.isInstance(child)) {
                views.add(type.cast(child));
            }
        }
        return views;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the main looper's clock forward, running delayed posts such as timed dismissals
        // and refreshes as their time comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
