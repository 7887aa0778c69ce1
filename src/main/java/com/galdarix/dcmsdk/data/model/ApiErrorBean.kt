/*
 * Pairs each API result code with the Chinese message shown for it. Codes are kept as strings, and
 * each constant carries both values. The codes group by range: 1000 for success, 401 and 402 for
 * login state, 100xx for request errors, 101xx for SMS, verification-code and QR-code errors,
 * 102xx for user errors, 107xx for group operations and 108xx for schedules.
 */
package com.galdarix.dcmsdk.data.model

/**
 * The code is a string, so any match against a server value must compare text, not numbers.
 */
enum class ApiErrorBean(val code: String, val message: String) {
    SUCCESS("1000", "请求成功"),
    NET_ERROR("23333", "网络异常，请稍后重试"),
    NEED_TOKEN("401", "用户未登录"),
    TOKEN_EXPIRED("402", "Token已过期"),
    ERROR_NO_ACCESS("10707", "请求失败，你没有权限"),
    USER_NOT_PRIVILEGE("10207", "用户暂无权限"),
    GENERATE_HEAD_IMG_ERROR("10206", "生成用户头像失败"),
    USER_NOT_EXISTS("10205", "用户信息不存在"),
    USER_NOT_IN_ENTERPRISE("10204", "用户未在任何企业下"),
    USER_NOT_REGISTER("10203", "手机号不存在"),
    USER_EXISTS("10202", "用户已存在"),
    PHONE_NOT_EMPTY("10201", "手机号不能为空"),
    PHONE_INVALID("10110", "手机号格式不正确"),
    SEND_SMS_RATE_LIMIT("10109", "短信发送频率过快，请稍候重试"),
    QRCODE_SCANNED("10108", "二维码已使用"),
    QRCODE_NOT_EXISTS("10107", "二维码不存在"),
    VERIFICATION_CODE_ERROR("10106", "验证码错误"),
    VERIFICATION_CODE_EXPIRED("10105", "验证码不存在或已过期"),
    QRCODE_EXPIRED("10104", "二维码已失效"),
    SEND_SMS_MAX_NUM("10103", "当前获取验证码次数超限，账号已被锁定"),
    QRCODE_ERROR("10102", "二维码生成失败"),
    SEND_SMS_ERROR("10101", "发送短信验证码失败"),
    SEND_HTTP_REQUEST_ERROR("10002", "发送http请求失败"),
    BAD_PARAM("10001", "参数错误"),
    GROUP_CREATE_ERROR("10701", "创建群组失败"),
    GROUP_USER_MUST_NOT_EMPTY("10702", "群成员不能为空"),
    GROUP_USER_NUMBER_ERROR("10703", "群成员不能少于三人"),
    /**
     * The message holds a %s placeholder, so it must be formatted with the group limit before
     * display.
     */
    GROUP_MAX_NUM_EXCEED("10704", "创建失败，每个用户最多支持创建%s个群聊"),
    GROUP_NOT_EXIST("10705", "群组已解散"),
    GROUP_NOTICE_FAIL("10706", "群公告更新失败"),
    /**
     * This reuses code 10707 and the message of ERROR_NO_ACCESS, so these two constants cannot be
     * told apart by code.
     */
    GROUP_NOT_PRIVILEGE("10707", "请求失败，你没有权限"),
    GROUP_IS_EMPTY("10708", "群组暂无成员"),
    USER_NOT_IN_GROUP("10709", "请求失败，该成员已经不在群组中"),
    GROUP_OWNER_CANT_LEAVE("10710", "请先转移群主身份，才可退出群组"),
    GROUP_LEAVE_ERROR("10711", "退群失败"),
    GROUP_KICK_ERROR("10712", "踢人失败"),
    GROUP_ADD_MEMBER_ERROR("10713", "拉人失败"),
    GROUP_DISMISS_ERROR("10714", "群组解散失败"),
    GROUP_TRANSFER_ERROR("10715", "群主转移失败"),
    GROUP_UPDATE_ERROR("10716", "群组信息更新失败"),
    GROUP_ADMIN_OVERFLOW("10717", "群组管理员超过限制"),
    GROUP_ADMIN_USER_INVALID("10718", "群组管理员设置操作，参数中无可操作人"),
    GROUP_ADMIN_ERROR("10719", "群组管理员设置失败"),
    GROUP_NOTICE_EMPTY("10720", "该群暂无公告"),
    GROUP_MEMBER_OVERFLOW("10721", "群组成员超过限制"),
    GROUP_NOT_HAVE("10722", "群组不存在"),
    GROUP_INFO_NOT_ASYNC("10723", "群信息未更新"),
    /**
     * This has the same message as USER_NOT_IN_GROUP (10709) but a different code.
     */
    GROUP_NOT_CONTAINS_USER("10725", "请求失败，该成员已经不在群组中"),

    SCHEDULE_CANCELED_ERROR("10806", "日程已取消"),
}
