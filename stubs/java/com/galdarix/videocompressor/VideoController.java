package com.galdarix.videocompressor;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain stand-in for the maker's video compressor (com.galdarix.videocompressor), which is not
 * served and whose transcoding can't run here. "Compression" copies the source video to the
 * destination path unchanged, reporting progress (0 to 100) as it copies; a source that can't be
 * read or a destination that can't be written throws, as a failed compression does.
 */
public class VideoController {

    public interface CompressProgressListener {
        void onProgress(float percent);
    }

    private static VideoController instance;

    public static synchronized VideoController getInstance() {
        if (instance == null) {
            instance = new VideoController();
        }
        return instance;
    }

    public boolean convertVideo(Context context, Uri source, String destinationPath, int quality,
                                CompressProgressListener listener) throws IOException {
        long total = -1;
        try (android.content.res.AssetFileDescriptor fd =
                     context.getContentResolver().openAssetFileDescriptor(source, "r")) {
            if (fd != null) total = fd.getLength();
        } catch (Exception ignored) {
            // size unknown: progress is reported only at the end
        }
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(destinationPath)) {
            if (in == null) throw new IOException("cannot read " + source);
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null && total > 0) listener.onProgress(done * 100f / total);
            }
        }
        if (listener != null) listener.onProgress(100f);
        return true;
    }
}
