package com.qiyukf.unicorn.ysfkit.unicorn.mediaselect;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the customer-service kit's media picker: the system's document picker for the given
 * types; the result's URIs (and file paths where they have one) come back to the caller.
 */
public class Matisse {

    public static void startSelectMediaFile(Fragment fragment, Set<MimeType> types, int maxCount, int requestCode) {
        fragment.startActivityForResult(intent(types, maxCount), requestCode);
    }

    public static void startSelectMediaFile(Activity activity, Set<MimeType> types, int maxCount, int requestCode) {
        activity.startActivityForResult(intent(types, maxCount), requestCode);
    }

    private static Intent intent(Set<MimeType> types, int maxCount) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimes = new String[types.size()];
        int i = 0;
        for (MimeType t : types) {
            mimes[i++] = t.getMime();
        }
        intent.setType(mimes.length == 1 ? mimes[0] : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        return intent;
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** File paths of the picked items (the URI's path where it is not a file URI). */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            paths.add(uri.getPath());
        }
        return paths;
    }
}
