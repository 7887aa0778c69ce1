/*
 * Draws a shared-link card from a message attachment and opens its link in the in-app web screen
 * when tapped. bindContentView keeps the attachment, fills the title and text from its content and
 * loads the thumbnail with Glide. onItemClick later reads the kept attachment for the url.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.ShareUrlAttachment;
import com.galdarix.haibian.ui.culture.CommonWebViewActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderShareUrl extends MsgViewHolderBase {

    private TextView title;
    private TextView content;
    private ImageView thumbnail;
    private ShareUrlAttachment shareAttachment;

    public MsgViewHolderShareUrl(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        title = (TextView) view.findViewById(R.id.text_title);
        content = (TextView) view.findViewById(R.id.text_share_content);
        thumbnail = (ImageView) view.findViewById(R.id.image_thumbnail);
    }

    /**
     * bindContentView keeps the attachment before its content check, so a tap still opens the url
     * when the content part is null. Nothing happens until an attachment has been bound.
     */
    @Override
    public void onItemClick() {
        if (shareAttachment != null) {
            CommonWebViewActivity.Companion.start(context, shareAttachment.url, "");
        }
    }

    @Override
    public void bindContentView() {

        if (message.getAttachment() == null) {
            return;
        }

        shareAttachment = (ShareUrlAttachment) message.getAttachment();

        if (((ShareUrlAttachment) message.getAttachment()).contentMsg == null) {
            return;
        }

        title.setText(shareAttachment.contentMsg.title);
        content.setText(shareAttachment.contentMsg.content);
        // Shows the loading drawable until the image arrives and rounds the corners by 8 dp
        // converted to pixels for the screen, for example 24 px at a density of 3.
        Glide.with(context)
                .load(shareAttachment.contentMsg.thumbnail)
                .placeholder(R.drawable.loading)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(8))))
                .into(thumbnail);

    }

    @Override
    public int getContentResId() {
        return R.layout.layout_msg_item_share_url;
    }
}
