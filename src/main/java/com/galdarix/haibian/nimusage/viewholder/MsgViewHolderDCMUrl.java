/*
 * Renders a link-share chat message. bindContentView puts the attachment's title and content text
 * into the views, loads its thumbnail with 8dp rounded corners and a placeholder resource, and
 * keeps the attachment in a field. onItemClick opens that attachment's url in
 * CommonWebViewActivity, so a click does nothing until a bind has stored an attachment.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.DcmUrlAttachment;
import com.galdarix.haibian.ui.culture.CommonWebViewActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderDCMUrl extends MsgViewHolderBase {

    private TextView title;
    private TextView content;
    private ImageView thumbnail;
    /**
     * Stored on each bind whose message has an attachment, even when the attachment's content is
     * null; the click handler reads only its url.
     */
    private DcmUrlAttachment dcmAttachment;

    public MsgViewHolderDCMUrl(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        title = view.findViewById(R.id.text_title);
        content = view.findViewById(R.id.text_share_content);
        thumbnail = view.findViewById(R.id.image_thumbnail);
    }

    @Override
    public void onItemClick() {
        if (dcmAttachment!=null){
            CommonWebViewActivity.Companion.start(context,dcmAttachment.url,"");
        }
    }

    @Override
    public void bindContentView() {
        // With no attachment, or an attachment without content, binding stops early and the views
        // are left unchanged.
        if (message.getAttachment()==null) {
            return;
        }
        dcmAttachment = (DcmUrlAttachment) message.getAttachment();
        if (((DcmUrlAttachment) message.getAttachment()).contentMsg==null) {
            return;
        }
        // Title, text and thumbnail all come from the attachment's content object, which is
        // non-null at this point.
        title.setText(dcmAttachment.contentMsg.title);
        content.setText(dcmAttachment.contentMsg.content);
        //加载圆角缩略图
        Glide.with(context)
                .load(dcmAttachment.contentMsg.thumbnail)
                .placeholder(2131624045)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(8))))
                .into(thumbnail);

    }

    @Override
    public int getContentResId() {
        return R.layout.layout_msg_item_dcm_url;
    }
}
