package com.qiyukf.unicorn.ysfkit.uikit.session.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;

/** Stand-in for the customer-service kit's video player screen: playback is the system player's. */
public class WatchVideoActivity {

    public static void start(Context context, String videoUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl), "video/*"));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(R.string.ysf_file_open_fail);
        }
    }
}
