package com.ralbelix.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

//启动GameActivity, 像游戏脚本一样调用静态接口, 收集发给Unity的消息
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<GameActivity> controller;
    protected GameActivity game;

    @Before
    public void startGame() throws Exception {
        //每个测试都是一次新的游戏启动
        Field isInited = AdManager.class.getDeclaredField("isInited");
        isInited.setAccessible(true);
        isInited.setBoolean(null, false);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        ShadowLog.clear();
    }

    //游戏启动时初始化SDK
    protected static void initSdk() {
        AdManager.Init("appKey|appId");
        idle();
        ShadowLog.clear();
    }

    //"method message" of every message that reached MopubWrapper
    protected static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("MopubWrapper ")) {
                messages.add(item.msg.substring("MopubWrapper ".length()));
            }
        }
        return messages;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
