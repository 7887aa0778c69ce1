/*
 * The kit's recorder is a screen of its own. This class is no activity: it starts the system
 * video-capture intent, which writes to the file through a UnicornProvider content URI.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.ysfkit.uikit.provider.UnicornProvider;

import java.io.File;

/**
 * Stand-in for the customer-service kit's video recorder screen: recording is the camera's, so
 * this hands over to the system camera, which writes the video to the given path.
 */
public class CaptureVideoActivity {

    public static void start(Fragment fragment, String filePath, int requestCode) {
        fragment.startActivityForResult(intent(fragment.requireContext(), filePath), requestCode);
    }

    public static void start(Activity activity, String filePath, int requestCode) {
        activity.startActivityForResult(intent(activity, filePath), requestCode);
    }

    private static Intent intent(Context context, String filePath) {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, UnicornProvider.getUriForFile(context, new File(filePath)))
                .putExtra("EXTRA_DATA_FILE_NAME", filePath)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
