/*
 * Lists emoji for a picker. The item count and each drawable come from EmojiManager, indexed by
 * adapter position. A tap on an emoji image passes that position to the registered listener, which
 * maps it back to an emoji.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;

public class EmojiRecAdapter extends RecyclerView.Adapter<EmojiRecAdapter.ViewHolder> {

    /**
     * Optional; while null, taps are ignored.
     */
    private IOnItemClickListener listener;

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView emojiThumb;
        public ViewHolder(View itemView) {
            super(itemView);
            emojiThumb = (ImageView) itemView.findViewById(R.id.imgEmoji);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.listener = listener;
    }

    public interface IOnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Positions 0 to count minus 1 are each passed to EmojiManager.getDisplayDrawable, so
        // count and drawables must describe the same list.
        return EmojiManager.getDisplayCount();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View emojiItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_emoji_item, parent, false);
        return new ViewHolder(emojiItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.emojiThumb.setImageDrawable(EmojiManager.getDisplayDrawable(holder.emojiThumb.getContext(), position));
        // The listener is read at tap time, so one set after binding still receives clicks. The
        // position is the one captured at bind time.
        holder.emojiThumb.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }
}
