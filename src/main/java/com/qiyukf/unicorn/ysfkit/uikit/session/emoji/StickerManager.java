/*
 * Lazily created shared holder for the sticker categories built from server emoji package entries,
 * and for a list that maps custom emoji text tags to image URLs. init starts a background fetch of
 * that mapping, and the result replaces the list when it completes. loadStickerCategory rebuilds
 * both the ordered category list and the name lookup map from each response. getCustomEmojiUrl
 * then resolves a bracketed tag against whatever mapping has arrived so far.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.emoji;

import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;
import com.qiyukf.unicorn.ysfkit.unicorn.model.CustomEmojiUrlToTextEntry;
import com.qiyukf.unicorn.ysfkit.unicorn.model.EmojiResponseEntry;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.YSFClient;
import com.qiyukf.unicorn.ysfkit.unicorn.util.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerManager {
    private static final String TAG = "StickerManager";
    private static StickerManager instance = null;
    private boolean isNotify = true;

    private List<StickerCategory> stickerCategories;
    private Map<String, StickerCategory> stickerCategoryMap;

    private boolean isOpenDefaultEmojy = true;

    private List<CustomEmojiUrlToTextEntry> customEmojiMapping;


    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }

        return instance;
    }


    private StickerManager() {
        stickerCategories = new ArrayList<>();
        stickerCategoryMap = new HashMap<>();

        customEmojiMapping = new ArrayList<>();

    }

    public void init() {

        YsfLog.i(TAG, "Sticker Manager init...");

        getCustomEmojiMappingList();
    }

    public void getCustomEmojiMappingList() {

        new AsyncExecutor<Void, List<CustomEmojiUrlToTextEntry>>("Unicorn-HTTP") {

            @Override
            protected List<CustomEmojiUrlToTextEntry> doInBackground(Void... params) {
                return YSFClient.getCustomEmojiToTextMappingList();
            }

            @Override
            protected void onPostExecute(List<CustomEmojiUrlToTextEntry> response) {
                // A null response keeps the previous mapping, and clear-then-addAll swaps in the
                // whole new list.
                if (response != null) {
                    customEmojiMapping.clear();
                    customEmojiMapping.addAll(response);
                }
            }
        }.execute();

    }

    public void loadStickerCategory(List<EmojiResponseEntry> emojiResponseList) {
        // Both collections are cleared first, so categories from an earlier load don't linger.
        stickerCategories.clear();
        stickerCategoryMap.clear();

        setNotify(true);
        for (EmojiResponseEntry emojiResponseEntry : emojiResponseList) {
            // An entry with id -1 is the default-emoji switch, not a package: status 0 turns it
            // off and any other status turns it on. Without such an entry the flag keeps its
            // previous value, which starts as true.
            if (emojiResponseEntry.getId() == -1) {
                if (emojiResponseEntry.getStatus() == 0) {
                    isOpenDefaultEmojy = false;
                } else {
                    isOpenDefaultEmojy = true;
                }
            } else {
                StickerCategory category = new StickerCategory(emojiResponseEntry.getEmojiPackageName(), emojiResponseEntry.getEmojiPackagePicUrl(), emojiResponseEntry.getEmojiList(), emojiResponseEntry.getEmojiType());
                stickerCategories.add(category);
                // With duplicate names, both categories stay in the list, but the map keeps only
                // the later one.
                stickerCategoryMap.put(emojiResponseEntry.getEmojiPackageName(), category);
            }
        }
    }

    /**
     * Returns the live list, so a later load also changes what earlier callers hold.
     */
    public synchronized List<StickerCategory> getCategories() {
        // 这里更多的要控制并发
        return stickerCategories;
    }

    public synchronized StickerCategory getCategory(String name) {
        // 这里更多的要控制并发
        return stickerCategoryMap.get(name);
    }

    public boolean isOpenDefaultEmojy() {
        return isOpenDefaultEmojy;
    }

    /**
     * Only strings framed like "[:abc]" are looked up. The first mapping whose tag contains the
     * string wins, and anything else, or no match, returns null.
     */
    public String getCustomEmojiUrl(String str) {
        if (str != null && str.startsWith("[:") && str.endsWith("]")) {
            for (CustomEmojiUrlToTextEntry eachEntry : customEmojiMapping) {
                if (eachEntry.getTag().contains(str)) {
                    return eachEntry.getUrl();
                }
            }
        }

        return null;
    }


    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }
}
