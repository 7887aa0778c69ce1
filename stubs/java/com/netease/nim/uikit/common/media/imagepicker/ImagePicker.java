package com.netease.nim.uikit.common.media.imagepicker;

import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the NetEase IM kit's picker state: the option, the albums last loaded and the selection. */
public class ImagePicker {
    private static final ImagePicker instance = new ImagePicker();

    private ImagePickerOption option = DefaultImagePickerOption.getInstance();
    private List<ImageFolder> imageFolders = new ArrayList<>();
    private final ArrayList<GLImage> selectedImages = new ArrayList<>();

    public static ImagePicker getInstance() {
        return instance;
    }

    public ImagePickerOption getOption() {
        return option;
    }

    /** A new option starts a new pick: the previous selection is dropped. */
    public void setOption(ImagePickerOption option) {
        this.option = option;
        selectedImages.clear();
    }

    public boolean isCrop() {
        return option.isCrop;
    }

    public List<ImageFolder> getImageFolders() {
        return imageFolders;
    }

    public void setImageFolders(List<ImageFolder> folders) {
        imageFolders = folders == null ? new ArrayList<>() : folders;
    }

    public ArrayList<GLImage> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectImageCount() {
        return selectedImages.size();
    }

    public boolean isSelect(GLImage image) {
        return selectedImages.contains(image);
    }

    /**
     * Adds or removes one item. Adding is refused past the option's limits (total, pictures,
     * videos; no mixing unless allowed) and returns false.
     */
    public boolean addSelectedImageItem(GLImage image, boolean add) {
        if (!add) {
            return selectedImages.remove(image);
        }
        if (selectedImages.contains(image) || selectedImages.size() >= option.selectMax) {
            return false;
        }
        int videos = 0;
        for (GLImage i : selectedImages) {
            if (i.isVideo()) {
                videos++;
            }
        }
        int images = selectedImages.size() - videos;
        if (!option.mixMode && !selectedImages.isEmpty() && selectedImages.get(0).isVideo() != image.isVideo()
                && option.pickType != ImagePickerOption.PickType.All) {
            return false;
        }
        if (image.isVideo() ? videos >= option.videoMax : images >= option.imageMax) {
            return false;
        }
        if (image.isVideo() && option.videoSizeLimit > 0 && image.getSize() > option.videoSizeLimit * 1024L * 1024) {
            return false;
        }
        selectedImages.add(image);
        return true;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }
}
