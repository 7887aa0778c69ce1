/*
 * Fills one page of an emoji grid of up to 28 cells, starting at an absolute index, with a delete
 * key in the page's last cell or just after the final item. Built-in emoji take their count and
 * drawables from EmojiManager. Custom stickers take them from the category's list and load each
 * image by URL through ImageLoaderKit. getCount, getItemId and getView share that absolute start
 * index.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.unicorn.model.EmojiResponseEntry;

public class EmojiAdapter extends BaseAdapter {

    private Context context;
    /**
     * Absolute index of this page's first item.
     */
    private int startIndex;
    private StickerCategory category = null;
    private boolean isCustomEmoji = false;

    public EmojiAdapter(Context context, int index) {
        this.context = context;
        this.startIndex = index;
    }

    public EmojiAdapter(Context context, int index, StickerCategory category, boolean isCustomEmoji) {
        this.context = context;
        this.startIndex = index;
        this.category = category;
        this.isCustomEmoji = isCustomEmoji;
    }

    @Override
    public int getCount() {
        if (!isCustomEmoji) {
            // The extra cell is the delete key; e.g. 30 emoji with startIndex 28 give min(3, 28) =
            // 3 cells: two emoji, then delete.
            return Math.min(EmojiManager.getDisplayCount() - startIndex + 1, 28); // 多加一个删除按钮
        } else {
            // Custom mode reads the category, so it needs the four-argument constructor with a
            // category.
            return Math.min(category.getStickers().size() - startIndex + 1, 28); // 多加一个删除按钮
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute index, not the position within the page.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            // Inflated only when there is no recycled view to reuse.
            view = LayoutInflater.from(context).inflate(R.layout.ysf_emoji_item, null);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.imgEmoji);

        if (!isCustomEmoji) {
            int displayCount = EmojiManager.getDisplayCount();
            // 到达最后一页或者此页最后一个表情项，放置删除键
            int nextIndex = startIndex + position;

            // Cell 27 is a full page's last cell; nextIndex == displayCount is the cell just past
            // the last emoji on the final page.
            if (position == 27
                    || nextIndex == displayCount) {
                imageView.setBackgroundResource(R.drawable.ysf_emoji_del);
            } else if (nextIndex < displayCount) {
                imageView.setBackgroundDrawable(EmojiManager.getDisplayDrawable(context, nextIndex));
            }
        } else {
            int nextIndex = startIndex + position;
            int displayCount  = category.getStickers().size();

            // Indexes past the list end leave the view unchanged.
            if (nextIndex > category.getStickers().size()) {
                return view;
            } else if (category == null) {
                return view;
            } else {
                if (position == 27
                        || nextIndex == displayCount) {
                    imageView.setBackgroundResource(R.drawable.ysf_emoji_del);
                } else  if (nextIndex < displayCount) {
                    // The cast assumes the category's sticker list holds EmojiListBean entries.
                    EmojiResponseEntry.EmojiListBean bean = (EmojiResponseEntry.EmojiListBean) category.getStickers().get(nextIndex);
                    if (bean == null) {
                        return view;
                    }
                    ImageLoaderKit.displayImage(bean.getEmojiUrl(), imageView);//加载自定义贴图
                }
            }
        }
        return view;
    }
}
