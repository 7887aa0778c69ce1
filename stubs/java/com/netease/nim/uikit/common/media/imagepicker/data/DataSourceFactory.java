package com.netease.nim.uikit.common.media.imagepicker.data;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

/** Stand-in for the NetEase IM kit's album-source factory: albums from the device's media store. */
public class DataSourceFactory {
    public static AbsDataSource create(FragmentActivity activity, String path, ImagePickerOption.PickType type) {
        return new MediaStoreDataSource(activity, type);
    }
}
