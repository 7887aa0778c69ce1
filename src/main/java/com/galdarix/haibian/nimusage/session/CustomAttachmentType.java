package com.galdarix.haibian.nimusage.session;

public interface CustomAttachmentType {

    /**
     * Values 1000 to 1007 use the wrapped "data" format in CustomAttachParser; the smaller values
     * are parsed flat.
     */
    int Sticker = 1002;
    int SnapChat = 1001;
    int Guess = 1000;
    int RTS = 1003;
    int RedPacket = 1005;
    int OpenedRedPacket = 1006;
    int MultiRetweet = 1007;

    int Daily = 1;// 日程
    int Notification = 106;// 日程通知
    int Announcement = 102;// 公告
    int DcmPicture = 201;// 图片
    int DcmVideo = 202;// 视频
    int DcmFile = 203;// 普通文件
    int ChainGroup = 105;// 链群通知
    int Record = 107;// 链群通知
    int Schedule = 104;// 行程单
    int Meeting = 103;// 会议邀请
    int WorkNotice = 109;// 工作通知
    int Official = 111;// 订阅号推送
    /**
     * smallGroup and systemNotice have no branch in CustomAttachParser and fall through to
     * DefaultCustomAttachment.
     */
    int smallGroup = 112;// 子群邀请
    int systemNotice = 108;// 系统通知
    int ShareUrl = 300;// 网页文件分享
    int DcmUrl = 204;// url地址
    int Live = 113;// 直播
    int DcmHistoryRange = 115;// 历史记录范围变化提醒
}
