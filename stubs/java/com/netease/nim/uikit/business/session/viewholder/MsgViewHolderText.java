package com.netease.nim.uikit.business.session.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.popupmenu.BottomCallWindow;
import com.netease.nim.uikit.common.ui.popupmenu.BottomPopupWindow;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.TextViewSpanClickableMovementMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the NetEase IM kit's text message: emoji pictures, tappable mentions, and phone
 * numbers that open the call / copy / add-to-contacts sheet.
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private static final Pattern PHONE = Pattern.compile("(?<![0-9])(1[3-9][0-9]{9}|0[0-9]{2,3}-?[0-9]{7,8})(?![0-9])");

    private TextView text;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void inflateContentView() {
        text = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    public void bindContentView() {
        MoonUtil.identifyExpression(context, text, message.getContent(), 0, message, getMsgAdapter().getToAppPageHelper());
        SpannableString shown = new SpannableString(text.getText());
        Matcher m = PHONE.matcher(shown);
        while (m.find()) {
            String phone = m.group();
            shown.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPhoneOptions(widget, phone);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setText(shown);
        text.setMovementMethod(TextViewSpanClickableMovementMethod.getInstance());
    }

    private void showPhoneOptions(View anchor, String phone) {
        Context context = anchor.getContext();
        BottomPopupWindow options = new BottomPopupWindow(context);
        options.setOptionClickListener(new BottomPopupWindow.IOptionClickListener() {
            @Override
            public void doOption1() {
                BottomCallWindow call = new BottomCallWindow(context);
                call.setOptionClickListener(() -> context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
                call.showShare(anchor, phone);
            }

            @Override
            public void doOption2() {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(null, phone));
            }

            @Override
            public void doOption3() {
                context.startActivity(new Intent(ContactsContract.Intents.Insert.ACTION)
                        .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                        .putExtra(ContactsContract.Intents.Insert.PHONE, phone));
            }
        });
        options.showShare(anchor, phone, true);
    }
}
