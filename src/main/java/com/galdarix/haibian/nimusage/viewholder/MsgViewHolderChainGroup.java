/*
 * Renders a chain-group notice card from a ChainGroupAttachment. The card shows a title, up to
 * three name/value rows and an entrance row. bindContentView reads the attachment and sets the
 * title, then hands the item list to setContent, which decides which of the three row pairs are
 * visible. Last, the attachment's url decides whether the divider and entrance are shown and
 * whether tapping the card opens that url in CommonWebViewActivity. Avatar clicks are disabled.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.ChainGroupAttachment;
import com.galdarix.haibian.ui.culture.CommonWebViewActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.List;

/**
 * 链群通知
 * */
public class MsgViewHolderChainGroup extends MsgViewHolderBase {

    /**
     * Holds the attachment of the message bound last; the click lambda reads its url when the tap
     * happens.
     */
    private ChainGroupAttachment attachment;
    private LinearLayout layoutContent;

    private TextView title, title1, content1, title2, content2, title3, content3;

    private View divider;
    private RelativeLayout entrance;

    public MsgViewHolderChainGroup(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
        title = (TextView) view.findViewById(R.id.text_daily_title);
        title1 = (TextView) view.findViewById(R.id.text_daily_title_1);
        content1 = (TextView) view.findViewById(R.id.text_daily_content_1);
        title2 = (TextView) view.findViewById(R.id.text_daily_title_2);
        content2 = (TextView) view.findViewById(R.id.text_daily_content_2);
        title3 = (TextView) view.findViewById(R.id.text_daily_title_3);
        content3 = (TextView) view.findViewById(R.id.text_daily_content_3);
        divider = view.findViewById(R.id.view_divider);
        entrance = (RelativeLayout) view.findViewById(R.id.rl_entrance);
    }

    @Override
    protected boolean isAvatarClickable() {
        return false;
    }

    @Override
    public void bindContentView() {
        // With no attachment or no content, binding stops before any view is changed.
        if (message.getAttachment() == null) return;
        attachment = (ChainGroupAttachment) message.getAttachment();
        if (attachment.contentMsg == null)
            return;
        // contentMsg is read as ChainGroupContent, the attachment's content type, here and again
        // below; any other type stored there throws.
        title.setText(attachment.contentMsg.title);

        setContent(attachment.contentMsg.content);

        // TextUtils.isEmpty treats both null and "" as no url. Both branches set the divider, the
        // entrance and the listener, so a reused holder never keeps the previous message's state.
        // The divider becomes INVISIBLE and keeps its space, while the entrance becomes GONE and
        // takes none.
        if (TextUtils.isEmpty(attachment.url)) {
            divider.setVisibility(View.INVISIBLE);
            entrance.setVisibility(View.GONE);
            layoutContent.setOnClickListener(null);
        } else {
            divider.setVisibility(View.VISIBLE);
            entrance.setVisibility(View.VISIBLE);
            layoutContent.setOnClickListener(v -> CommonWebViewActivity.Companion.start(context, attachment.url, ""));
        }
    }

    /**
     * Each handled size sets the visibility of all six views, so rows left over from an earlier
     * bind are hidden. For example, two items fill rows 1 and 2 from indexes 0 and 1 and hide row
     * 3. A list of four or more items matches no branch and leaves all six views as they were.
     */
    private void setContent(List<ChainGroupAttachment.ChainGroupContentItem> content) {
        // A null or empty list hides every name/value row.
        if (content == null || content.size() == 0) {
            title1.setVisibility(View.GONE);
            content1.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
            title3.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        } else if (content.size() == 1) {
            title1.setVisibility(View.VISIBLE);
            content1.setVisibility(View.VISIBLE);
            title1.setText(content.get(0).name);
            content1.setText(content.get(0).value);

            title2.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
            title3.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        } else if (content.size() == 2) {
            title1.setVisibility(View.VISIBLE);
            content1.setVisibility(View.VISIBLE);
            title1.setText(content.get(0).name);
            content1.setText(content.get(0).value);

            title2.setVisibility(View.VISIBLE);
            content2.setVisibility(View.VISIBLE);
            title2.setText(content.get(1).name);
            content2.setText(content.get(1).value);
            title3.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        } else if (content.size() == 3) {
            title1.setVisibility(View.VISIBLE);
            content1.setVisibility(View.VISIBLE);
            title1.setText(content.get(0).name);
            content1.setText(content.get(0).value);

            title2.setVisibility(View.VISIBLE);
            content2.setVisibility(View.VISIBLE);
            title2.setText(content.get(1).name);
            content2.setText(content.get(1).value);

            title3.setVisibility(View.VISIBLE);
            content3.setVisibility(View.VISIBLE);
            title3.setText(content.get(2).name);
            content3.setText(content.get(2).value);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_msg_item_chain_group;
    }

}
