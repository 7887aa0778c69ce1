// Stands in for the zxing scanner library's CaptureActivity (com.google.zxing.activity), which is not
// served. There is no camera preview here: the screen asks for the picture the camera would see,
// finds the code in it with zxing core and returns its text as "qr_scan_result", as the scanner does;
// no picture or no code in it cancels.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.Result;
import com.google.zxing.util.BitmapUtil;

import java.io.InputStream;

public class CaptureActivity extends Activity {
    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            text = decode(data.getData());
        }
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String decode(Uri picture) {
        try (InputStream in = getContentResolver().openInputStream(picture)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            Result[] results = bitmap == null ? null : BitmapUtil.scanningImage(bitmap);
            return results == null || results.length == 0 ? null : results[0].getText();
        } catch (Exception e) {
            return null;
        }
    }
}
