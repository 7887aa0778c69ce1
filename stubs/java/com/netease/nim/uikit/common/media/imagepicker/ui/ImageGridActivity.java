package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM kit's picture grid: the media of the album chosen by index (from the
 * albums ImagePicker holds), tap the check mark to select within the option's limits, tap a
 * picture to see it big (a video's tap selects it), preview the selection, then finish with
 * "extra_result_items" and "isOrigin" (through the crop screen when cropping is on).
 */
public class ImageGridActivity extends UI {
    private static final int REQ_PREVIEW = 1003;
    private static final int REQ_CROP = 1002;
    private static final int REQ_TAKE = 1001;

    private ImagePicker picker;
    private final List<GLImage> images = new ArrayList<>();
    private TextView tvFinish;
    private TextView tvPreview;
    private boolean isOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_image_grid);
        picker = ImagePicker.getInstance();
        isOrigin = picker.getOption().originalType == ImagePickerOption.OriginalType.Original;
        int index = getIntent().getIntExtra("setCurrentImageFolder", 0);
        List<ImageFolder> folders = picker.getImageFolders();
        TextView title = findViewById(R.id.tv_title);
        if (index < folders.size()) {
            images.addAll(folders.get(index).images);
            title.setText(folders.get(index).name);
        }
        RecyclerView grid = findViewById(R.id.rv_images);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new GridAdapter());
        tvFinish = findViewById(R.id.tv_finish);
        tvPreview = findViewById(R.id.tv_preview);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvFinish.setOnClickListener(v -> complete());
        tvPreview.setOnClickListener(v -> preview());
        updateBar();
    }

    private boolean showCamera() {
        return picker.getOption().isShowCamera;
    }

    private void updateBar() {
        int n = picker.getSelectImageCount();
        tvFinish.setText(n == 0 ? getString(R.string.complete) : getString(R.string.complete) + "(" + n + ")");
        tvFinish.setEnabled(n > 0);
        tvPreview.setEnabled(n > 0);
    }

    private void toggle(GLImage image, int adapterPosition, RecyclerView.Adapter<?> adapter) {
        boolean select = !picker.isSelect(image);
        if (!picker.addSelectedImageItem(image, select) && select) {
            ToastUtils.showShort(getString(R.string.nim_picker_select_limit, picker.getOption().selectMax));
            return;
        }
        adapter.notifyItemChanged(adapterPosition);
        updateBar();
        if (select && picker.getOption().selectMax == 1) {
            complete();
        }
    }

    private void preview() {
        Intent intent = new Intent(this, ChoosePicPreviewActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("glImage", new ArrayList<>(picker.getSelectedImages()));
        b.putBoolean("isOrigin", isOrigin);
        b.putBoolean("isShowOriginal", picker.getOption().originalType == ImagePickerOption.OriginalType.Default);
        intent.putExtras(b);
        startActivityForResult(intent, REQ_PREVIEW);
    }

    private void complete() {
        if (picker.getSelectImageCount() == 0) {
            return;
        }
        if (picker.isCrop()) {
            startActivityForResult(new Intent(this, ImageCropActivity.class), REQ_CROP);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isOrigin", isOrigin);
        intent.putExtra("extra_result_items", new ArrayList<>(picker.getSelectedImages()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_PREVIEW && !data.hasExtra("extra_result_items")) {
            // back from the preview: only the original toggle comes with it
            isOrigin = data.getBooleanExtra("isOrigin", isOrigin);
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return showCamera() && position == 0 ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_image_grid_item, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView thumb = holder.itemView.findViewById(R.id.iv_thumb);
            View check = holder.itemView.findViewById(R.id.iv_check);
            if (getItemViewType(position) == 1) {
                thumb.setImageResource(R.drawable.nim_picker_camera);
                check.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> startActivityForResult(
                        new Intent(ImageGridActivity.this, ImageTakeActivity.class), REQ_TAKE));
                return;
            }
            GLImage image = images.get(showCamera() ? position - 1 : position);
            Glide.with(thumb).load(Uri.fromFile(new File(image.getPath()))).centerCrop().into(thumb);
            check.setVisibility(View.VISIBLE);
            check.setSelected(picker.isSelect(image));
            holder.itemView.setOnClickListener(v -> toggle(image, holder.getBindingAdapterPosition(), this));
            check.setOnClickListener(v -> holder.itemView.performClick());
            thumb.setOnClickListener(v -> {
                if (image.isVideo()) {
                    holder.itemView.performClick();
                } else {
                    startActivity(new Intent(ImageGridActivity.this, BigImageActivity.class).putExtra("path", image.getPath()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size() + (showCamera() ? 1 : 0);
        }
    }
}
