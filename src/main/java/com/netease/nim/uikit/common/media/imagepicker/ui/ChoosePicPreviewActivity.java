/*
 * Previews the images passed under "glImage" as swipeable pages, one fragment each: videos get a
 * VideoPreviewFragment with their duration, others a PicPreviewFragment. The header shows the page
 * number, the finish button the image count, and an optional toggle records whether originals are
 * wanted. Finishing either opens ImageCropActivity, when the picker is set to crop, and relays its
 * OK result, or returns the picker's current selection with the toggle; going back returns OK with
 * only the toggle.
 */
package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.fragment.PicPreviewFragment;
import com.netease.nim.uikit.common.fragment.VideoPreviewFragment;
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.adapter.PreviewAdapter;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像预览
 */
public class ChoosePicPreviewActivity extends UI {
    private ViewPager2 vpPreview;
    private List<GLImage> glImages;
    private PreviewAdapter adapter;
    private String path = "";
    private Boolean isOrigin; // 是否原图
    private TextView tvHeadIndex, tvFinish;
    private LinearLayout llOrigin;
    private ImageView ivOrigin;

    /**
     * The singleton supplies the crop setting and the selection that finishing returns; the passed
     * list only drives the preview.
     */
    private ImagePicker imagePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_head_pic_preview);

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        init();
        initClick();
    }

    private void init() {
        vpPreview = findViewById(R.id.vp_preview);
        tvHeadIndex = findViewById(R.id.tv_head_index);
        llOrigin = findViewById(R.id.ll_origin);
        ivOrigin = findViewById(R.id.iv_origin);
        tvFinish = findViewById(R.id.tv_finish);

        imagePicker = ImagePicker.getInstance();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Unchecked cast: the extra must be a serialized list of GLImage.
                glImages = (List<GLImage>) bundle.getSerializable("glImage");
                // Bundle.getBoolean gives false when a key is absent, so by default the toggle
                // starts off and stays hidden.
                isOrigin = bundle.getBoolean("isOrigin");
                Boolean isShowOriginal = bundle.getBoolean("isShowOriginal");
                ivOrigin.setSelected(isOrigin);
                // The count comes from the passed list, so three images give the R.string.complete
                // label followed by (3).
                tvFinish.setText(getString(R.string.complete) + "(" + glImages.size() + ")");
                llOrigin.setVisibility(isShowOriginal ? View.VISIBLE : View.GONE);
                // Fragments are built in list order, so a page's position equals the image's index
                // in glImages.
                List<Fragment> fragments = new ArrayList<>();
                for (GLImage glImage : glImages) {
                    Bundle b = new Bundle();
                    b.putString("path", glImage.getPath());
                    if (glImage.isVideo()) {
                        // Only videos carry a duration; both kinds get the path.
                        b.putLong("duration", glImage.getDuration());
                        VideoPreviewFragment videoPreviewFragment = new VideoPreviewFragment();
                        videoPreviewFragment.setArguments(b);
                        fragments.add(videoPreviewFragment);
                    } else {
                        PicPreviewFragment picPreviewFragment = new PicPreviewFragment();
                        picPreviewFragment.setArguments(b);
                        fragments.add(picPreviewFragment);
                    }
                }
                adapter = new PreviewAdapter(this, fragments);
                vpPreview.setAdapter(adapter);
                vpPreview.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        // Positions start at 0, so the second page shows 2.
                        tvHeadIndex.setText(String.valueOf(position + 1));
                    }
                });
            }
        }
    }

    private void initClick() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        tvFinish.setOnClickListener(v -> {
            if (imagePicker.isCrop()) {
                startActivityForResult(
                        new Intent(this, ImageCropActivity.class),
                        1002
                );
            } else {
                Intent intent = new Intent();
                // Results go back under "isOrigin" and "extra_result_items", with the flag read
                // from the toggle's selected state at this moment.
                intent.putExtra("isOrigin", ivOrigin.isSelected());
                intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        llOrigin.setOnClickListener(v -> {
            // The toggle keeps its state only as the image view's selected flag, which finish and
            // back read.
            ivOrigin.setSelected(!ivOrigin.isSelected());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the crop screen is relayed; otherwise the preview stays open.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back, including the back icon, reports RESULT_OK with the toggle but no selected items,
        // so the previous screen still learns the toggle's state.
        Intent intent = new Intent();
        intent.putExtra("isOrigin", ivOrigin.isSelected());
        setResult(RESULT_OK, intent);
        finish();
    }
}
