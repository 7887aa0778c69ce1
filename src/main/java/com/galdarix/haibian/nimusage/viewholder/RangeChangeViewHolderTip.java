/*
 * Shows a tip row for a history range change message and turns the operator's name at the start of
 * the text into a link to that user's profile page. When the current account is the operator, the
 * name is replaced with "你". If reading the attachment fails, the raw message content is shown as
 * plain text instead.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.HistoryRangeChangeAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 消息列表中展示历史记录范围变更的提示，操作人昵称可点击
 */
public class RangeChangeViewHolderTip extends MsgViewHolderBase {

    private TextView tvShow;

    public RangeChangeViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.tip_range_change;
    }

    @Override
    public void inflateContentView() {
        tvShow = view.findViewById(R.id.tv_show);
    }

    @Override
    public void bindContentView() {
        String msg = message.getContent();
        try{
            if (message.getAttachment() != null) {
                HistoryRangeChangeAttachment attachment = (HistoryRangeChangeAttachment) message.getAttachment();
                if (null == attachment) {
                    tvShow.setText(msg);
                    return;
                }
                String sourceNickName = attachment.contentMsg.operator;
                String userInfoFromId = attachment.contentMsg.operatorId;
                // TextUtils.equals accepts nulls; on a match, every occurrence of the operator
                // name in the text becomes "你", so the span below covers just that one character.
                if (TextUtils.equals(NimUIKit.getAccount(), userInfoFromId)) {
                    sourceNickName = "你";
                    msg = msg.replace(attachment.contentMsg.operator, sourceNickName);
                }
                SpannableString spannableString = new SpannableString(msg);
                // The span starts at index 0 and runs sourceNickName.length() characters, so it
                // only lines up when the text begins with the name; e.g. a three-character name
                // links characters 0 to 2.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        getMsgAdapter().getToAppPageHelper()
                                .toUserInfo(context, userInfoFromId);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Paints the name in opaque blue; super is not called, so no underline is
                        // drawn.
                        ds.setColor(0xFF286CFB);
                    }
                }, 0, sourceNickName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvShow.setMovementMethod(LinkMovementMethod.getInstance());
                tvShow.setText(spannableString);
                return;
            }
        }catch (Exception e){
            // Any failure, such as a different attachment type or a missing contentMsg, falls
            // through to the plain text set below.
            e.printStackTrace();
        }
        tvShow.setText(msg);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
