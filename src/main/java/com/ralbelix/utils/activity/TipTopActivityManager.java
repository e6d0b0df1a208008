/*
 * Singleton lifecycle listener that remembers the most recently created or resumed activity, so
 * code without a Context can reach the one in front.
 */
package com.ralbelix.utils.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

//记录当前在最前面的Activity
public class TipTopActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final TipTopActivityManager ourInstance = new TipTopActivityManager();
    /**
     * This is null before any activity is seen and after the tracked one is destroyed, while
     * pausing or stopping leaves it set.
     */
    private Activity mCurrentActivity = null;

    public static TipTopActivityManager getInstance() {
        return ourInstance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying an older activity must not clear a newer one that has since become current.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
