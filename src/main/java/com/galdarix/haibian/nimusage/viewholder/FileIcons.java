package com.galdarix.haibian.nimusage.viewholder;

import android.widget.ImageView;

import com.galdarix.haibian.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 文件类型图标：按文件名的扩展名给出 MIME 类型（打开文件时用）和对应的图标。
 * 不认识的扩展名给出任意类型（星号/星号），显示通用文件图标。
 */
public class FileIcons {
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[][] types = {
                {"doc", "application/msword"},
                {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"xls", "application/vnd.ms-excel"},
                {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"ppt", "application/vnd.ms-powerpoint"},
                {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"pdf", "application/pdf"},
                {"txt", "text/plain"},
                {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"},
                {"gif", "image/gif"}, {"bmp", "image/bmp"}, {"webp", "image/webp"},
                {"mp4", "video/mp4"}, {"mov", "video/quicktime"}, {"3gp", "video/3gpp"},
                {"avi", "video/x-msvideo"},
                {"mp3", "audio/mpeg"}, {"wav", "audio/x-wav"}, {"aac", "audio/aac"},
                {"zip", "application/zip"}, {"rar", "application/x-rar-compressed"},
                {"7z", "application/x-7z-compressed"},
        };
        for (String[] type : types) {
            MIME_TYPES.put(type[0], type[1]);
        }
    }

    /** The MIME type of the file by its extension, the any-type when unknown. */
    public static String getFileType(String fileName) {
        String type = MIME_TYPES.get(extension(fileName));
        return type == null ? "*/*" : type;
    }

    /** Shows the icon of the file's kind and returns its MIME type. */
    public static String setFileIcon(String fileName, ImageView imageView) {
        String type = getFileType(fileName);
        String ext = extension(fileName);
        int icon;
        if (ext.startsWith("doc") || ext.equals("txt")) {
            icon = R.drawable.ic_file_doc;
        } else if (ext.startsWith("xls")) {
            icon = R.drawable.ic_file_xls;
        } else if (ext.startsWith("ppt")) {
            icon = R.drawable.ic_file_ppt;
        } else if (ext.equals("pdf")) {
            icon = R.drawable.ic_file_pdf;
        } else if (type.startsWith("image/")) {
            icon = R.drawable.ic_file_image;
        } else if (type.startsWith("video/") || type.startsWith("audio/")) {
            icon = R.drawable.ic_file_video;
        } else if (ext.equals("zip") || ext.equals("rar") || ext.equals("7z")) {
            icon = R.drawable.ic_file_zip;
        } else {
            icon = R.drawable.ic_file_other;
        }
        if (imageView != null) {
            imageView.setImageResource(icon);
        }
        return type;
    }

    private static String extension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
