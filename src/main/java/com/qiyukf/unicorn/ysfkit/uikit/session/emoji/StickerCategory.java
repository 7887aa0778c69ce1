/*
 * Holds one named sticker package: its display name, its cover image URL, its sticker entries and
 * a type code. Equality and hashing use only the name, so two categories with the same name count
 * as the same key in sets and maps. The sticker list is not serialized, so a deserialized copy has
 * a null list and reports no stickers.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.emoji;

import com.qiyukf.unicorn.ysfkit.unicorn.model.EmojiResponseEntry;

import java.io.Serializable;
import java.util.List;

public class StickerCategory implements Serializable {
    private static final long serialVersionUID = -81692490861539040L;

    private String name;
    private String url;
    /**
     * Transient, so Java serialization skips it and it comes back null.
     */
    private transient List<EmojiResponseEntry.EmojiListBean> stickers;
    private int emojiType;

    public StickerCategory(String name, String url, List<EmojiResponseEntry.EmojiListBean> stickers, int emojiType) {
        this.name = name;
        this.url = url;
        this.stickers = stickers;
        this.emojiType = emojiType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EmojiResponseEntry.EmojiListBean> getStickers() {
        return stickers;
    }

    /**
     * Null-safe, so a deserialized category, with a null list, returns false.
     */
    public boolean hasStickers() {
        return stickers != null && stickers.size() > 0;
    }

    /**
     * Null and empty lists both give 0, so callers need no null check.
     */
    public int getCount() {
        if (stickers == null || stickers.isEmpty()) {
            return 0;
        } else {
            return stickers.size();
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getEmojiType() {
        return emojiType;
    }

    public void setEmojiType(int emojiType) {
        this.emojiType = emojiType;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof StickerCategory)) {
            return false;
        }

        if (o == this) {
            return true;
        }

        StickerCategory other = (StickerCategory) o;
        // Only names are compared, and the other category's name must be non-null.
        return other.getName().equals(getName());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same field, and it requires a non-null name.
        return name.hashCode();
    }
}
