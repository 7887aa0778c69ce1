package com.netease.nim.uikit.common.media.imagepicker.data;

import java.util.List;

/** Stand-in for the NetEase IM kit's album source: reload() finds the albums and tells the listener. */
public abstract class AbsDataSource {
    protected OnImagesLoadedListener loadedListener;

    public void setLoadedListener(OnImagesLoadedListener listener) {
        loadedListener = listener;
    }

    public abstract void reload();

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
