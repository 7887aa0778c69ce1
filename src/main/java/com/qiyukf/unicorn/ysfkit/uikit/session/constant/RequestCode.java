/*
 * Distinct int request codes for picking, capturing and previewing images, videos, files and
 * attachments; each value must stay unique so a code never matches two different requests.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.constant;

public interface RequestCode {

    int CAPTURE_VIDEO_AND_LOCAL_VIDEO = 1;
    int GET_LOCAL_VIDEO = 2;
    int GET_LOCAL_FILE = 3;
    int PICK_IMAGE = 4;
    int PICKER_IMAGE_PREVIEW = 5;
    int PREVIEW_IMAGE_FROM_CAMERA = 6;
    int GET_LOCAL_IMAGE = 7;
    int MSG_PICK_IMAGE = 8;
    int MSG_PREVIEW_IMAGE_FROM_CAMERA = 9;
    int GET_VIDEO_FROM_LOCAL = 10;
    int GET_VIDEO_FORM_CAMERA = 11;
    int SELECT_FILE_REQUEST_CODE = 13;
    int PICK_IMAGE_FROM_LOCAL = 17;
    int WATCH_IMG_LIST_REQUESTCODE = 18;
    int PICK_ANNEX_FOR_QUICK = 19;
    int WATCH_ANNEX_FOR_QUICK = 20;
}
