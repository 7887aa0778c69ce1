package com.qiyukf.unicorn.ysfkit.unicorn.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the customer-service kit's runtime permission request: granted at once when all are
 * held, else asked for; the screen hands the answer back through onRequestPermissionsResult.
 */
public class PermissionReq {
    private static final SparseArray<Result> pending = new SparseArray<>();
    private static int nextCode = 0x4a00;
    private final Activity activity;
    private final Fragment fragment;
    private String[] permissions = new String[0];
    private Result result;

    private PermissionReq(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PermissionReq with(Activity activity) {
        return new PermissionReq(activity, null);
    }

    public static PermissionReq with(Fragment fragment) {
        return new PermissionReq(null, fragment);
    }

    public PermissionReq permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionReq result(Result result) {
        this.result = result;
        return this;
    }

    public void request() {
        Context context = activity != null ? activity : fragment.getContext();
        if (context == null) {
            return;
        }
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            if (result != null) {
                result.onGranted();
            }
            return;
        }
        int code;
        synchronized (pending) {
            code = nextCode++ & 0xffff;
            pending.put(code, result);
        }
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, code);
        } else {
            fragment.requestPermissions(permissions, code);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Result result;
        synchronized (pending) {
            result = pending.get(requestCode);
            pending.remove(requestCode);
        }
        if (result == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.onGranted();
        } else {
            result.onDenied();
        }
    }

    public interface Result {
        void onGranted();

        void onDenied();
    }
}
