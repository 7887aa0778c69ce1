package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for the NetEase IM kit's crop screen (no hand-placed frame): the first selected picture
 * is cut in its centre to the option's frame proportions, scaled down to the frame size, saved as
 * a JPEG in the cache and returned as "extra_result_items".
 */
public class ImageCropActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        ImagePickerOption option = picker.getOption();
        Bitmap source = picker.getSelectImageCount() == 0 ? null
                : BitmapFactory.decodeFile(picker.getSelectedImages().get(0).getPath());
        if (source == null) {
            ToastUtils.showShort(R.string.nim_picker_crop_failed);
            finish();
            return;
        }
        // This stub shows no crop screen: it cuts the centre of the picture and ignores
        // option.style. The kit's crop screen lets the user move and zoom the picture under a
        // frame, and that frame can be round.
        float frame = (float) option.focusWidth / option.focusHeight;
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = Math.min(w, Math.round(h * frame));
        int ch = Math.min(h, Math.round(cw / frame));
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        if (cw > option.focusWidth) {
            cut = Bitmap.createScaledBitmap(cut, option.focusWidth, option.focusHeight, true);
        }
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            ToastUtils.showShort(R.string.nim_picker_crop_failed);
            finish();
            return;
        }
        ArrayList<GLImage> result = new ArrayList<>();
        result.add(GLImage.Builder.newBuilder().setName(out.getName()).setPath(out.getAbsolutePath())
                .setSize(out.length()).setWidth(cut.getWidth()).setHeight(cut.getHeight())
                .setMimeType("image/jpeg").setAddTime(System.currentTimeMillis()).build());
        Intent data = new Intent();
        data.putExtra("extra_result_items", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
