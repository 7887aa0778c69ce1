/*
 * Shows image folders as rows in a RecyclerView, each with the folder's name and a thumbnail of
 * its cover that Glide loads from the cover's file path. Binding stores the row position as the
 * row view's tag, and the click handler set during binding reads that tag back and passes it to
 * the optional OnItemClickListener, so the listener gets an index into the folder list given to
 * the constructor.
 */
package com.netease.nim.uikit.common.media.imagepicker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.io.File;
import java.util.List;

public class ChooseAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ImageFolder> datas;

    /**
     * One set of Glide options shared by every row: the same placeholder while loading and on
     * error, caching of both source and transformed images, a center crop followed by 4 dp rounded
     * corners (converted to pixels, so the rounding applies to the cropped shape), and no fade-in.
     */
    private final RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.nim_placeholder_normal_impl)
            .error(R.drawable.nim_placeholder_normal_impl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transforms(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(4.0F)))
            .dontAnimate();

    public ChooseAlbumAdapter(Context context, List<ImageFolder> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_album, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder h = (MyHolder) holder;
        // Recycled row views are retagged on every bind, so a click reports the position this view
        // was last bound to.
        h.itemView.setTag(position);
        h.tvName.setText(datas.get(position).name);
        Glide.with(context)
                .asDrawable()
                .apply(options)
                .load(Uri.fromFile(new File(datas.get(position).cover.getPath())))
                .into(h.ivThumb);
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; with none set, clicks do nothing.
        h.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick((int) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null folder list shows zero rows.
        return datas == null ? 0 : datas.size();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumb;
        private TextView tvName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
