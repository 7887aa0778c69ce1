package com.netease.nim.uikit.common.media.imagepicker.option;

/** Stand-in for the NetEase IM kit's default picker settings; each call starts from the defaults. */
public class DefaultImagePickerOption extends ImagePickerOption {
    public static ImagePickerOption getInstance() {
        return new DefaultImagePickerOption();
    }
}
