package com.netease.nim.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for the NetEase IM kit's base screen, which the app's screens and the kit's extend. */
public class UI extends AppCompatActivity {
    private boolean destroyed;

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    public boolean isDestroyedCompatible() {
        return destroyed || isFinishing();
    }
}
