package com.netease.nim.uikit.common.media.imagepicker.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.netease.nim.uikit.common.activity.UI;

import java.io.File;

/** Stand-in for the NetEase IM kit's video preview: plays the local file with the system controls. */
public class GLVideoActivity extends UI {
    public static void start(Context context, String path, long duration) {
        Intent intent = new Intent(context, GLVideoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("duration", duration);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        String path = getIntent().getStringExtra("path");
        if (path != null) {
            video.setMediaController(new MediaController(this));
            video.setVideoURI(Uri.fromFile(new File(path)));
            video.start();
        }
    }
}
