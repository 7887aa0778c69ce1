package com.qiyukf.unicorn.ysfkit.unicorn.model;

import java.util.List;

/**
 * Stand-in for the customer-service kit's sticker package from the company settings (id -1 carries
 * only the default-emoji switch in status).
 */
public class EmojiResponseEntry {
    private long id;
    private int status;
    private String emojiPackageName;
    private String emojiPackagePicUrl;
    private int emojiType;
    private List<EmojiListBean> emojiList;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getEmojiPackageName() {
        return emojiPackageName;
    }

    public String getEmojiPackagePicUrl() {
        return emojiPackagePicUrl;
    }

    public int getEmojiType() {
        return emojiType;
    }

    public List<EmojiListBean> getEmojiList() {
        return emojiList;
    }

    public static class EmojiListBean {
        private String emojiUrl;

        public String getEmojiUrl() {
            return emojiUrl;
        }
    }
}
