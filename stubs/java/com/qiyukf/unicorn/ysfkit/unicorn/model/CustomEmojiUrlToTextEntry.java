package com.qiyukf.unicorn.ysfkit.unicorn.model;

/** Stand-in for the customer-service kit's custom emoji: its text tag and picture URL. */
public class CustomEmojiUrlToTextEntry {
    private final String tag;
    private final String url;

    public CustomEmojiUrlToTextEntry(String tag, String url) {
        this.tag = tag;
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }
}
