package com.netease.nim.uikit.common.media.imagepicker.data;

import com.netease.nim.uikit.common.media.model.GLImage;

import java.io.Serializable;
import java.util.ArrayList;

/** Stand-in for the NetEase IM kit's album: a folder's name and path, its cover and its media. */
public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public GLImage cover;
    public ArrayList<GLImage> images = new ArrayList<>();
}
