/*
 * Renders a sent form's answers as a read-only card, rebuilt on every bind from the request
 * message's FormItem list. Image items show the stored file name and size, and tapping them
 * previews the uploaded url. Other items show their label plus their string value, and the value
 * is hidden when empty. A divider is placed between consecutive rows.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.util.JSONHelper;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.FormNotifyTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.FormRequestTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.activity.UrlImagePreviewActivity;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.file.FileUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.FileNameTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TemplateHolderFormRequest extends TemplateHolderBase {

    private LinearLayout formContainer;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_form_request;
    }

    @Override
    protected void inflateContentView() {
        formContainer = (LinearLayout) findViewById(R.id.ysf_message_form_request_container);
    }

    @Override
    protected void bindContent() {
        // Views are recycled, so old rows must be removed or each bind would append a second copy.
        formContainer.removeAllViews();

        FormRequestTemplate formRequest = (FormRequestTemplate) message.getAttachment();
        List<FormNotifyTemplate.FormItem> formItemList = formRequest.getFormItemList();
        // With a null list the card stays empty.
        if (formItemList == null) {
            return;
        }

        for (int i = 0; i < formItemList.size(); i++) {
            FormNotifyTemplate.FormItem formItem = formItemList.get(i);
            if (formItem.isImageType()) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_form_request_item_image, formContainer, false);
                TextView tvLabel = itemView.findViewById(R.id.ysf_message_form_item_label);
                View vImageNameLayout = itemView.findViewById(R.id.ysf_message_form_item_image_layout);
                FileNameTextView tvImageName = itemView.findViewById(R.id.ysf_message_form_item_image_name);
                TextView tvImageSize = itemView.findViewById(R.id.ysf_message_form_item_image_size);

                tvLabel.setText(formItem.getLabel());
                JSONObject jsonValue = formItem.getJsonValue();
                if (jsonValue == null) {
                    vImageNameLayout.setVisibility(View.GONE);
                } else {
                    vImageNameLayout.setVisibility(View.VISIBLE);
                    String name = JSONHelper.getString(jsonValue, "name");
                    String size = FileUtil.formatFileSize(JSONHelper.getLong(jsonValue, "size"));
                    String url = JSONHelper.getString(jsonValue, "url");
                    tvImageName.setText(name);
                    tvImageSize.setText(size);
                    // Previews the remote url saved at upload time. When the base class's
                    // isTmpBtnIsClick() returns false, a toast is shown instead of the preview.
                    vImageNameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isTmpBtnIsClick()) {
                                ToastUtil.showToast(R.string.ysf_robot_msg_invalid);
                                return;
                            }
                            ArrayList<String> images = new ArrayList<>(1);
                            images.add(url);
                            UrlImagePreviewActivity.start(context, images, 0);
                        }
                    });
                }
                formContainer.addView(itemView);
            } else {
                View itemView = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_form_request_item_text, formContainer, false);
                TextView tvLabel = itemView.findViewById(R.id.ysf_message_form_item_label);
                TextView tvValue = itemView.findViewById(R.id.ysf_message_form_item_text_value);
                tvLabel.setText(formItem.getLabel());
                String value = formItem.getStringValue();
                if (TextUtils.isEmpty(value)) {
                    tvValue.setVisibility(View.GONE);
                } else {
                    tvValue.setVisibility(View.VISIBLE);
                    tvValue.setText(value);
                }
                formContainer.addView(itemView);
            }

            // Dividers go only between rows, so three items produce two dividers and none follows
            // the last row.
            if (i < formItemList.size() - 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.ysf_include_divider, formContainer, false);
                formContainer.addView(view);
            }
        }
    }

}
