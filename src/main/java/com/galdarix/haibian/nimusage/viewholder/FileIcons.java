package com.galdarix.haibian.nimusage.viewholder;

import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.galdarix.haibian.R;

import java.util.Locale;

/**
 * 文件图标: a file's icon and MIME type, told by the extension of its name.
 */
public class FileIcons {

    /** The MIME type for opening the file; any type when the extension is unknown. */
    public static String getFileType(String fileName) {
        // Android's MimeTypeMap answers by extension: "Report.PDF" gives "pdf" and then
        // "application/pdf". An empty or unlisted extension yields null.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(fileName));
        return mime == null ? "*/*" : mime;
    }

    /** Shows the icon of the file's kind and returns its MIME type. */
    public static String setFileIcon(String fileName, ImageView imageView) {
        imageView.setImageResource(icon(extension(fileName)));
        return getFileType(fileName);
    }

    private static String extension(String fileName) {
        // Only the last dot counts, so "a.tar.gz" gives "gz". "README", or a trailing dot as in
        // "a.", gives "".
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        // Locale.ROOT keeps the lower-casing independent of the device language, so "IMG.JPG"
        // always matches "jpg" below.
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static int icon(String extension) {
        // The extension is never null here, since extension() returns "" at worst, and that lands
        // on the default icon.
        switch (extension) {
            case "doc":
            case "docx":
                return R.mipmap.file_ic_session_word;
            case "xls":
            case "xlsx":
                return R.mipmap.file_ic_session_excel;
            case "ppt":
            case "pptx":
                return R.mipmap.file_ic_session_ppt;
            case "pdf":
                return R.mipmap.file_ic_session_pdf;
            case "txt":
                return R.mipmap.file_ic_session_txt;
            case "htm":
            case "html":
                return R.mipmap.file_ic_session_html;
            case "jpg":
            case "jpeg":
                return R.mipmap.file_ic_session_jpg;
            case "png":
                return R.mipmap.file_ic_session_png;
            case "gif":
                return R.mipmap.file_ic_session_gif;
            case "mp3":
                return R.mipmap.file_ic_session_mp3;
            case "mp4":
                return R.mipmap.file_ic_session_mp4;
            case "zip":
                return R.mipmap.file_ic_session_zip;
            case "rar":
                return R.mipmap.file_ic_session_rar;
            default:
                return R.mipmap.file_ic_session_unknow;
        }
    }
}
