/*
 * Renders a chat message whose attachment is a daily report: a title, a vertical list of report
 * items, and an entrance row shown only when the attachment carries a URL. inflateContentView
 * looks the views up once, and bindContentView fills them from the message attachment and builds a
 * fresh inner adapter on every bind. Taps on the card and on any list row both go through
 * toWebView, which opens the URL only when it is non-empty. When the new-data flag is on, the
 * inner adapter adds a chain line to each row with an owner tag, a shortened chain name, a target
 * and progress.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.DailyAttachment;
import com.galdarix.haibian.ui.culture.CommonWebViewActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderDaily extends MsgViewHolderBase {
    /**
     * Set on each bind that finds an attachment, and read later by toWebView when a click arrives.
     */
    private DailyAttachment dailyAttachment;
    private View divider;
    private RelativeLayout entrance;
    private LinearLayout layoutContent;
    private RecyclerView recyclerView;
    private TextView title;

    public MsgViewHolderDaily(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        this.layoutContent = (LinearLayout) this.view.findViewById(R.id.layout_content);
        this.title = (TextView) this.view.findViewById(R.id.tv_daily_title);
        this.recyclerView = (RecyclerView) this.view.findViewById(R.id.recycler);
        this.divider = this.view.findViewById(R.id.view_divider);
        this.entrance = (RelativeLayout) this.view.findViewById(R.id.rl_entrance);
    }

    @Override
    public void bindContentView() {
        // With no attachment, or with no content at the check below, binding stops before touching
        // any view, so the views keep whatever they showed before.
        if (this.message.getAttachment() == null) {
            return;
        }
        DailyAttachment dailyAttachment = (DailyAttachment) this.message.getAttachment();
        this.dailyAttachment = dailyAttachment;
        if (dailyAttachment.contentMsg == null) {
            return;
        }
        this.title.setText(((DailyAttachment.DailyContent) this.dailyAttachment.contentMsg).title);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The content flag arrives as an int; the adapter turns it into a boolean.
        this.recyclerView.setAdapter(new DailyAdapter(((DailyAttachment.DailyContent) this.dailyAttachment.contentMsg).content, ((DailyAttachment.DailyContent) this.dailyAttachment.contentMsg).isNewData));
        // The divider goes INVISIBLE and keeps its space, while the entrance goes GONE and frees
        // its space.
        if (!TextUtils.isEmpty(this.dailyAttachment.url)) {
            this.divider.setVisibility(View.VISIBLE);
            this.entrance.setVisibility(View.VISIBLE);
        } else {
            this.divider.setVisibility(View.INVISIBLE);
            this.entrance.setVisibility(View.GONE);
        }
        // The listener is set even when there is no URL; toWebView checks the URL again, so such a
        // click does nothing.
        this.layoutContent.setOnClickListener(v -> toWebView());
    }

    private void toWebView() {
        if (!TextUtils.isEmpty(this.dailyAttachment.url)) {
            CommonWebViewActivity.Companion.start(this.context, this.dailyAttachment.url, "");
        }
    }

    @Override
    protected boolean isAvatarClickable() {
        return false;
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_msg_item_daily;
    }

    /**
     * Lists the report items; every row shares the card's single URL rather than having a link of
     * its own.
     */
    private class DailyAdapter extends RecyclerView.Adapter<DailyAdapter.ViewHolder> {
        List<DailyAttachment.DailyContentItem> content;
        boolean isNewData;

        public DailyAdapter(List<DailyAttachment.DailyContentItem> content, int isNewData) {
            // A null list becomes empty, so getItemCount returns 0 and no rows are drawn.
            this.content = content == null ? new ArrayList<>() : content;
            // Only the exact value 1 turns the chain line on; 0, 2 or any other value leaves it
            // hidden.
            this.isNewData = isNewData == 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MsgViewHolderDaily.this.context).inflate(R.layout.layout_msg_item_daily_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DailyAttachment.DailyContentItem item = this.content.get(position);
            holder.itemView.setOnClickListener(v -> MsgViewHolderDaily.this.toWebView());
            holder.title.setText(item.secondTitle);
            // An empty or null item body shows the placeholder "无" instead of a blank line.
            holder.content.setText(TextUtils.isEmpty(item.content) ? "无" : item.content);
            if (this.isNewData) {
                holder.chainContent.setVisibility(View.VISIBLE);
                // The params object is changed in place and set back on the view below, which
                // makes the new end margin take effect.
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) holder.chain.getLayoutParams();
                // A deleted item shows only its deletion text, with an 8dp end margin because no
                // progress text follows it.
                if (item.isDeleted == 1) {
                    holder.chain.setText(item.deletedDescribe);
                    layoutParam.setMarginEnd(MsgViewHolderDaily.this.context.getResources().getDimensionPixelSize(com.netease.nim.uikit.R.dimen.dp_size_8));
                } else {
                    if (item.isHost == 1) {
                        holder.chainOwner.setText("[链群主] ");
                    } else {
                        holder.chainOwner.setText("");
                    }
                    String chainStr = item.chain;
                    // Names longer than five characters keep their first four plus an ellipsis:
                    // "ABCDEFG" becomes "ABCD…", while a five-character name is kept whole.
                    if (chainStr != null && chainStr.length() > 5) {
                        chainStr = chainStr.substring(0, 4) + "…";
                    }
                    String targetStr = item.target;
                    // With a name, the line reads "ABCD… | target"; when the name is null or
                    // empty, only the target is shown.
                    String chainStr2 = !TextUtils.isEmpty(chainStr) ? chainStr + " | " + item.target : targetStr;
                    holder.chain.setText(chainStr2);
                    // Progress is shown only when targetId is positive; in that case the end
                    // margin drops to 0 so the progress text sits right next to the chain text.
                    if (item.targetId > 0) {
                        // The first item also shows the progress change since the last report
                        if (position == 0) {
                            // For example, lastProcess 40 and process 55 give "（40%→55%）"; later
                            // rows would show just "（55%）".
                            holder.chainProgress.setText("（" + item.lastProcess + "%→" + item.process + "%）");
                        } else {
                            holder.chainProgress.setText("（" + item.process + "%）");
                        }
                        layoutParam.setMarginEnd(0);
                    } else {
                        layoutParam.setMarginEnd(MsgViewHolderDaily.this.context.getResources().getDimensionPixelSize(com.netease.nim.uikit.R.dimen.dp_size_8));
                    }
                }
                holder.chain.setLayoutParams(layoutParam);
                // Returning here skips the line below, which would hide the chain row.
                return;
            }
            // Old-format data hides the chain row entirely.
            holder.chainContent.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return this.content.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            public TextView chain;
            public LinearLayout chainContent;
            public TextView chainOwner;
            public TextView chainProgress;
            public TextView content;
            public TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                this.title = (TextView) itemView.findViewById(R.id.text_daily_title);
                this.content = (TextView) itemView.findViewById(R.id.text_daily_content);
                this.chainContent = (LinearLayout) itemView.findViewById(R.id.chain_content);
                this.chain = (TextView) itemView.findViewById(R.id.text_chain);
                this.chainOwner = (TextView) itemView.findViewById(R.id.text_chain_owner);
                this.chainProgress = (TextView) itemView.findViewById(R.id.text_chain_progress);
            }
        }
    }
}
