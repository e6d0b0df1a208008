/*
 * Hosts the Unity view as the activity's content, registers the top-activity tracker with the
 * application, and forwards pause and resume to AdManager so the ads follow the game's lifecycle.
 */
package com.ralbelix.utils.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ralbelix.utils.mopub.AdManager;
import com.unity3d.player.UnityPlayer;

//承载Unity的游戏Activity
public class GameActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is registered after super.onCreate, and the tracker records this activity once it
        // resumes.
        getApplication().registerActivityLifecycleCallbacks(TipTopActivityManager.getInstance());
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume();
    }
}
