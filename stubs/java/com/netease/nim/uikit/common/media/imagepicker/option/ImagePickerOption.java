package com.netease.nim.uikit.common.media.imagepicker.option;

import com.netease.nim.uikit.common.media.imagepicker.view.CropImageView;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM kit's picker settings: what may be picked and how many, cropping,
 * camera entry, and the original-quality choice. Fields and chained setters both set them.
 */
public class ImagePickerOption implements Serializable {
    public enum PickType {
        Image, Video, All, ImageOrVideo
    }

    public enum OriginalType {
        Original, Default, Compress
    }

    public PickType pickType = PickType.Image;
    public boolean mixMode;
    public int selectMax = 9;
    public int imageMax = 9;
    public int videoMax = 1;
    /** Megabytes; 0 for no limit. */
    public int videoSizeLimit;
    public boolean isCrop;
    public boolean isShowCamera = true;
    public OriginalType originalType = OriginalType.Default;
    public CropImageView.Style style = CropImageView.Style.RECTANGLE;
    public int focusWidth = 800;
    public int focusHeight = 800;

    public PickType getPickType() {
        return pickType;
    }

    public ImagePickerOption setPickType(PickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public ImagePickerOption setMixMode(boolean mixMode) {
        this.mixMode = mixMode;
        return this;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        return this;
    }

    public ImagePickerOption setImageMax(int imageMax) {
        this.imageMax = imageMax;
        return this;
    }

    public ImagePickerOption setVideoMax(int videoMax) {
        this.videoMax = videoMax;
        return this;
    }

    public ImagePickerOption setVideoSizeLimit(int videoSizeLimit) {
        this.videoSizeLimit = videoSizeLimit;
        return this;
    }

    public ImagePickerOption setCrop(boolean crop) {
        this.isCrop = crop;
        return this;
    }

    public ImagePickerOption setShowCamera(boolean showCamera) {
        this.isShowCamera = showCamera;
        return this;
    }

    public ImagePickerOption setOriginalType(OriginalType originalType) {
        this.originalType = originalType;
        return this;
    }
}
