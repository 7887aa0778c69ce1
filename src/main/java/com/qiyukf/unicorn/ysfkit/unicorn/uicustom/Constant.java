/*
 * Holds the string identifiers for actions such as creating a work order, ending the session,
 * opening a link or evaluation, custom actions, and picking or capturing photos, videos and files.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.uicustom;

public class Constant {

    /**
     * As static final String constants, these values are inlined at compile time into code that
     * reads them.
     */
    public static final String ACTION_CREATE_WORKSHEET = "create_worksheet";  // 创建工单

    public static final String ACTION_CLOSE_SESSION = "close_session";        // 结束会话

    public static final String ACTION_OPEN_LINK = "open_link";                // 打开链接

    public static final String ACTION_EVALUATE = "evaluate";                  // 打开评价

    public static final String ACTION_CUSTOM = "custom";                      // 自定义

    public static final String ACTION_TAKE_PHOTO = "take_photo";              // 图片前摄

    public static final String ACTION_TAKE_VIDIO = "take_video";              // 视频前摄

    public static final String ACTION_SELECT_PHOTO = "select_photo";          // 选择相册

    public static final String ACTION_SELECT_VIDIO = "select_video";          // 选择相册

    public static final String ACTION_FILE_PICK = "select_file";              // 选择文件
}
