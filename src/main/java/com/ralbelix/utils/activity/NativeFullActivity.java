/*
 * Full-screen activity that keeps a static handle to its live instance, so code without a
 * reference can reach it and close it.
 */
package com.ralbelix.utils.activity;

import android.app.Activity;
import android.os.Bundle;

//全屏native广告
public class NativeFullActivity extends Activity {
    private static NativeFullActivity instance = null;

    public static NativeFullActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public void CloseSelf() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
