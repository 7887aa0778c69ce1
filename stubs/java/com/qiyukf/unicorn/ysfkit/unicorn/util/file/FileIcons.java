package com.qiyukf.unicorn.ysfkit.unicorn.util.file;

import com.qiyukf.unicorn.ysfkit.R;

import java.util.Locale;

/** Stand-in for the customer-service kit's file icons by file kind. */
public class FileIcons {

    public static int getIcon(String fileName, boolean large) {
        String ext = FileUtil.getExtensionName(fileName).toLowerCase(Locale.US);
        switch (ext) {
            case "doc": case "docx": case "txt": case "pdf": case "xls": case "xlsx": case "ppt": case "pptx":
                return R.drawable.ysf_ic_file_doc;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return R.drawable.ysf_ic_file_image;
            case "zip": case "rar": case "7z":
                return R.drawable.ysf_ic_file_zip;
            default:
                return R.drawable.ysf_ic_file_unknown;
        }
    }
}
