package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant;

import android.Manifest;

/** Stand-in for the customer-service kit's permission sets asked before each media action. */
public class PermissionsConstant {
    public static final String[] recordAudio = {Manifest.permission.RECORD_AUDIO};
    public static final String[] captureVideo = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] goAlbum = {Manifest.permission.READ_EXTERNAL_STORAGE};
}
