package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for the NetEase IM kit's take-a-picture screen: asks the camera app for a picture,
 * saves it, and returns it as "extra_result_items" (through the crop screen when cropping is on).
 */
public class ImageTakeActivity extends UI {
    private static final int REQ_CAMERA = 1;
    private static final int REQ_CROP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        if (requestCode == REQ_CROP) {
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        File out = new File(getCacheDir(), "take_" + System.currentTimeMillis() + ".jpg");
        if (bitmap == null) {
            finish();
            return;
        }
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            finish();
            return;
        }
        GLImage image = GLImage.Builder.newBuilder().setName(out.getName()).setPath(out.getAbsolutePath())
                .setSize(out.length()).setWidth(bitmap.getWidth()).setHeight(bitmap.getHeight())
                .setMimeType("image/jpeg").setAddTime(System.currentTimeMillis()).build();
        ImagePicker picker = ImagePicker.getInstance();
        picker.clearSelectedImages();
        picker.addSelectedImageItem(image, true);
        if (picker.isCrop()) {
            startActivityForResult(new Intent(this, ImageCropActivity.class), REQ_CROP);
            return;
        }
        ArrayList<GLImage> result = new ArrayList<>();
        result.add(image);
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
