/*
 * Lets the user pick an album folder before picking images. After storage permission is granted, a
 * data source for the picker's configured type loads the folders; on the first delivery the
 * activity opens ImageGridActivity on folder 0 at once, and later deliveries show the folder list.
 * Choosing a folder also opens ImageGridActivity, and an OK result from it is passed back to
 * whoever started this screen, which then closes. The isFirstIn flag is the only state linking the
 * first load to later ones.
 */
package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.adapter.ChooseAlbumAdapter;
import com.netease.nim.uikit.common.media.imagepicker.data.AbsDataSource;
import com.netease.nim.uikit.common.media.imagepicker.data.DataSourceFactory;
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

import java.util.List;

public class ChooseAlbumActivity extends UI {
    private RecyclerView rvAlbum;
    private ChooseAlbumAdapter adapter;
    private View llRoot;
    private TextView tvCancel;
    private ProgressBar loading;
    /**
     * True until the first folder load has been handled in pushDefault.
     */
    private boolean isFirstIn = true;

    private AbsDataSource dataSource;

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started. A refused permission hides the spinner and shows a toast,
     * and no folders are loaded.
     */
    private final ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted.equals(true)) {
            onPermissionOk();
        } else {
            loading.setVisibility(View.GONE);
            ToastUtils.showShort("请授予存储权限");
        }
    });

    /**
     * The caller gets the chosen images in its onActivityResult under the given requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseAlbumActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_album);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        init();
    }

    private void init() {
        llRoot = findViewById(R.id.ll_root);
        loading = findViewById(R.id.loading);
        rvAlbum = findViewById(R.id.rv_album);
        rvAlbum.setLayoutManager(new LinearLayoutManager(this));
        // Requested from init, so the request runs again each time the activity is created.
        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> finish());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    private void onPermissionOk() {
        // With no pick type configured on the ImagePicker singleton, images are loaded.
        ImagePickerOption.PickType pickType = ImagePicker.getInstance().getOption().getPickType();
        dataSource = DataSourceFactory.create(this, null,
                pickType == null ? ImagePickerOption.PickType.Image : pickType
        );
        // Each delivery of folders builds a new adapter over that list, so positions reported by
        // clicks index the most recently loaded list.
        dataSource.setLoadedListener(lstData -> {
            adapter = new ChooseAlbumAdapter(this, lstData);
            rvAlbum.setAdapter(adapter);
            adapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(this, ImageGridActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDataFromBundle", true);
                bundle.putInt("setCurrentImageFolder", position);
                intent.putExtras(bundle);
                // Same request code as the automatic opening in pushDefault, so both results go
                // through the same onActivityResult handling.
                startActivityForResult(intent, 1002);
            });
            pushDefault(lstData);
        });
        if (dataSource != null) {
            // reload comes after the listener is set, since a result delivered before that would
            // have no handler.
            dataSource.reload();
        }
    }

    private void pushDefault(List<ImageFolder> lstData) {
        // The first load opens the first folder without showing the album list; any later load
        // shows the list and hides the spinner. With no folders on the first load, the list is
        // shown and the spinner hidden right away.
        if(isFirstIn) {
            isFirstIn = false;
            if (lstData != null && !lstData.isEmpty()) {
                Intent intent = new Intent(this, ImageGridActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDataFromBundle", true);
                bundle.putInt("setCurrentImageFolder", 0);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
                // Disabling the transition makes the jump straight into the first folder look like
                // a single screen.
                overridePendingTransition(0, 0);
            } else {
                llRoot.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }
        } else {
            llRoot.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // The grid's data is forwarded unchanged; an OK result without data still closes
                // this screen, but with no result set.
                setResult(resultCode, data);
            }
            finish();
        }
    }
}
