/*
 * Shows a bot form notification card and, while the form is not yet committed, opens a full-screen
 * dialog where the user fills in text fields and uploads images, then sends the answers back as a
 * custom form-request message. The static popupMsgId is shared by every instance and limits who
 * may open a dialog. onReceiveFormMsg or a tap on the expand view claims it, showFormDialog checks
 * it, and onDismiss releases it. Item holders write user input directly into the shared FormItem
 * objects, and commitFormData validates those objects and reads them into a params string. After
 * sending, commitFormData marks the notify message committed and persists that flag.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.netease.nimlib.util.JSONHelper;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.session.helper.SendImageHelper;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotNotifyAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.bot.BotRequestAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.FormNotifyTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.request.FormRequestTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.activity.UrlImagePreviewActivity;
import com.qiyukf.unicorn.ysfkit.unicorn.util.KeyboardUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.file.FileUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.FileNameTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TemplateHolderFormNotify extends TemplateHolderBase implements View.OnClickListener, DialogInterface.OnDismissListener {

    private FormNotifyTemplate formTemplate;
    private List<FormNotifyTemplate.FormItem> formItemList;
    private final List<ItemHolder> itemHolderList = new ArrayList<>();
    /**
     * Uuid of the one form message whose dialog may open, shared by all instances; the first
     * claimant keeps it until onDismiss sets it back to null.
     */
    private static String popupMsgId;

    private TextView tvTitle;
    private View vExpand;

    /**
     * Non-null while this holder's dialog exists; ImageHolder also compares it with a row's tag to
     * discard upload results from an earlier dialog.
     */
    private Dialog formDialog;
    private View vPlaceholder;
    private View vCloseWindow;
    private Button btnSubmit;

    /**
     * Claims the popup slot only when it is free, so a newer form message never takes over an open
     * one; the dialog itself opens later, when bindContent runs for the matching uuid.
     */
    public static void onReceiveFormMsg(String msgId) {
        if (popupMsgId == null) {
            popupMsgId = msgId;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_form_notify;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = (TextView) findViewById(R.id.ysf_message_form_title);
        vExpand = findViewById(R.id.ysf_message_form_expand);
    }

    @Override
    protected boolean shouldAddBg() {
        return false;
    }

    /**
     * Runs on every rebind; for an uncommitted form it calls showFormDialog each time, and that
     * method's guards (owning popupMsgId, no existing formDialog) keep repeated binds from
     * stacking dialogs.
     */
    @Override
    protected void bindContent() {
        formTemplate = (FormNotifyTemplate)message.getAttachment();
        formItemList = formTemplate.getFormItemList();
        tvTitle.setText(formTemplate.getLabel());

        vExpand.setVisibility(formTemplate.hasCommit() ? View.GONE : View.VISIBLE);
        vExpand.setOnClickListener(this);
        if (!formTemplate.hasCommit()) {
            showFormDialog();
        }
    }

    /**
     * Expand and submit both require the message's session id to be positive and equal to the
     * current session id for this chat; otherwise the form is treated as disabled and a toast is
     * shown.
     */
    @Override
    public void onClick(View v) {
        if (v == vExpand) {
            long msgSessionId = getMsgSessionId();
            if (msgSessionId > 0 && msgSessionId == SessionManager.getInstance().getSessionId(message.getSessionId())) {
                // If another form already holds the popup slot, tapping expand does nothing.
                if (popupMsgId == null) {
                    popupMsgId = message.getUuid();
                    showFormDialog();
                }
            } else {
                ToastUtil.showToast(R.string.ysf_bot_form_disabled);
            }
        } else if (v == vPlaceholder || v == vCloseWindow) {
            dismissFormDialog();
        } else if (v == btnSubmit) {
            long msgSessionId = getMsgSessionId();
            if (msgSessionId > 0 && msgSessionId == SessionManager.getInstance().getSessionId(message.getSessionId())) {
                commitFormData();
            } else {
                ToastUtil.showToast(R.string.ysf_bot_form_disabled);
                dismissFormDialog();
            }
        }
    }

    /**
     * Returns silently unless this message owns the popup slot and this holder has no dialog open.
     */
    private void showFormDialog() {
        if (!TextUtils.equals(popupMsgId, message.getUuid())) {
            return;
        }
        if (formDialog != null) {
            return;
        }
        // Collapses the chat input panel before the form dialog covers the screen.
        getAdapter().getEventListener().shouldCollapseInputPanel();

        // formDialog is assigned before initDialogView, so ImageHolder.bindFormItem can tag its
        // row with this dialog.
        formDialog = new Dialog(context, R.style.ysf_form_dialog_style);
        formDialog.setContentView(R.layout.ysf_popup_window_form);
        formDialog.setOnDismissListener(this);
        WindowManager.LayoutParams lp = formDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        initDialogView(formDialog);
        formDialog.show();
    }

    /**
     * Builds one row per form item in list order: image items get an ImageHolder and all others
     * get an InputHolder.
     */
    private void initDialogView(Dialog dialog) {
        TextView tvTitle = dialog.findViewById(R.id.ysf_message_form_window_title);
        LinearLayout formContainer = dialog.findViewById(R.id.ysf_message_form_window_item_container);
        vPlaceholder = dialog.findViewById(R.id.ysf_message_form_window_placeholder);
        vCloseWindow = dialog.findViewById(R.id.ysf_message_form_window_close);
        btnSubmit = dialog.findViewById(R.id.ysf_message_form_window_submit);

        tvTitle.setText(formTemplate.getLabel());

        vPlaceholder.setOnClickListener(this);
        vCloseWindow.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Cleared first so commitFormData validates only the rows of the dialog now on screen.
        itemHolderList.clear();
        for (FormNotifyTemplate.FormItem formItem : formItemList) {
            ItemHolder holder;
            if (formItem.isImageType()) {
                holder = new ImageHolder(formContainer);
            } else {
                holder = new InputHolder(formContainer);
            }
            holder.bindFormItem(formItem);
            formContainer.addView(holder.getItemView());
            itemHolderList.add(holder);
        }
    }

    /**
     * 提交表单
     */
    private void commitFormData() {
        // Uses &= instead of returning early, so every holder runs checkValue and shows its own
        // error marker; if items 1 and 3 are both missing, both are flagged.
        boolean inputOK = true;
        for (ItemHolder holder : itemHolderList) {
            inputOK &= holder.checkValue();
        }
        if (!inputOK) {
            return;
        }

        // Dismissing here also triggers onDismiss, which frees the popup slot before the request
        // is sent.
        dismissFormDialog();

        // Builds a query-like string. With template params "a=1", uuid "u" and items name="Tom"
        // and pic with no value, it becomes "a=1&msgIdClient=u&name=Tom&pic=". A null value
        // becomes an empty string, and an image value is its JSON text.
        String params = formTemplate.getParams() == null ? "" : formTemplate.getParams();
        params += "&msgIdClient=" + message.getUuid();
        for (FormNotifyTemplate.FormItem formItem : formItemList) {
            String value = formItem.getValue() == null ? "" : formItem.getValue().toString();
            params += "&" + formItem.getId() + "=" + value;
        } // 追加表单数据到 params

        // The request template carries the same FormItem objects, values included, so the request
        // card can show the answers.
        FormRequestTemplate formRequestTemplate = new FormRequestTemplate();
        formRequestTemplate.setFormItemList(formItemList);

        BotRequestAttachment attachment = new BotRequestAttachment();
        attachment.setParams(params);
        attachment.setTemplate(formRequestTemplate.getTemplate());
        formRequestTemplate.setAttachment(attachment);

        IMMessage textMessage = MessageBuilder.createCustomMessage(
                message.getSessionId(), SessionTypeEnum.Ysf, formRequestTemplate);
        getAdapter().getEventListener().sendMessage(textMessage);

        // Sets the committed flag both in memory and in the attachment's template JSON, then
        // persists the message, so later binds hide the expand view and no longer pop the dialog.
        formTemplate.setHasCommit(true);
        ((BotNotifyAttachment)formTemplate.getAttachment()).addTemplateObject("hasCommit", true);
        NIMClient.getService(YsfService.class).updateIMMessageStatus(message, true);
    }

    /**
     * Hides the keyboard from the dialog's window before dismissing, since an EditText in the
     * dialog may still have focus.
     */
    private void dismissFormDialog() {
        if (formDialog != null) {
            KeyboardUtils.hideKeyboard(formDialog.getWindow().getDecorView());
            formDialog.dismiss();
        }
    }

    /**
     * Runs for every kind of dismissal, including back. Clearing popupMsgId lets another form pop,
     * and clearing formDialog makes pending uploads see a tag mismatch and drop their results.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        popupMsgId = null;
        formDialog = null;
    }

    /**
     * Base class for one dialog row. It inflates the layout chosen by the subclass and handles the
     * label, the required marker and the error marker.
     */
    private abstract class ItemHolder {

        private TextView tvLabel;
        private View vRequired;
        private View vError;
        protected View itemView;
        protected FormNotifyTemplate.FormItem formItem;

        public ItemHolder(ViewGroup container) {
            itemView = LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, false);
            tvLabel = itemView.findViewById(R.id.ysf_message_form_item_label);
            vRequired = itemView.findViewById(R.id.ysf_message_form_item_required);
            vError = itemView.findViewById(R.id.ysf_message_form_item_error);
        }

        public View getItemView() {
            return itemView;
        }

        protected abstract int getLayoutId();

        protected void bindFormItem(FormNotifyTemplate.FormItem formItem) {
            this.formItem = formItem;
            tvLabel.setText(formItem.getLabel());
            vRequired.setVisibility(formItem.isRequired() ? View.VISIBLE : View.GONE);
        }

        /**
         * Optional items always pass and never show an error. Required items defer to
         * FormItem.checkValue and toggle the error marker to match.
         */
        private boolean checkValue() {
            if (!formItem.isRequired()) {
                return true;
            }
            boolean isOK = formItem.checkValue();
            vError.setVisibility(isOK ? View.GONE : View.VISIBLE);
            return isOK;
        }

    }

    /**
     * Text row that writes the trimmed, '&'-free text into its FormItem on every edit.
     */
    private class InputHolder extends ItemHolder implements TextWatcher {

        /**
         * This field initializer runs after ItemHolder's constructor, so itemView is already
         * inflated when it is looked up.
         */
        private EditText etValue = itemView.findViewById(R.id.ysf_message_form_item_input_edit);

        public InputHolder(ViewGroup container) {
            super(container);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.ysf_message_item_form_notify_item_input;
        }

        @Override
        protected void bindFormItem(FormNotifyTemplate.FormItem formItem) {
            super.bindFormItem(formItem);
            // The listener is attached before the prefill, so setting the existing value also
            // passes through afterTextChanged and is stored the same way.
            etValue.addTextChangedListener(this);
            if (!TextUtils.isEmpty(formItem.getStringValue())) {
                etValue.setText(formItem.getStringValue());
                etValue.setSelection(etValue.length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String origStr = s.toString();
            // '&' would break the params string built in commitFormData; the stored value is also
            // trimmed. Typing "a&b " stores "ab".
            String newStr = origStr.replace("&", "");
            if (!TextUtils.equals(origStr, newStr)) {
                // setText re-enters afterTextChanged once with the cleaned text. That call finds
                // no '&', so the recursion stops there.
                etValue.setText(newStr);
                etValue.setSelection(newStr.length());
            }
            formItem.setValue(newStr.trim());
        }

    }

    /**
     * Image row. Select asks the event listener to pick an image, the callback starts an upload,
     * and a successful upload stores name, size and url as the item's JSON value.
     */
    private class ImageHolder extends ItemHolder implements View.OnClickListener {

        /**
         * Records the local file URI for preview and switches the button into uploading state
         * before the upload starts.
         */
        private SendImageHelper.Callback callback = new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, String displayName, boolean doOriginImageScan) {
                imagePath = "file://" + file.getPath();
                isUploading = true;
                updateBtnState();
                uploadImage(file, displayName);
            }
        };

        private boolean isUploading;
        private String imagePath;
        private Button btnSelect;
        private View vImageNameLayout;
        private FileNameTextView tvImageName;
        private TextView tvImageSize;
        private View vDelete;

        public ImageHolder(ViewGroup container) {
            super(container);
            btnSelect = itemView.findViewById(R.id.ysf_message_form_item_image_select);
            vImageNameLayout = itemView.findViewById(R.id.ysf_message_form_item_image_layout);
            tvImageName = itemView.findViewById(R.id.ysf_message_form_item_image_name);
            tvImageSize = itemView.findViewById(R.id.ysf_message_form_item_image_size);
            vDelete = itemView.findViewById(R.id.ysf_message_form_item_image_delete);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.ysf_message_item_form_notify_item_image;
        }

        @Override
        protected void bindFormItem(FormNotifyTemplate.FormItem formItem) {
            super.bindFormItem(formItem);
            btnSelect.setOnClickListener(this);
            vImageNameLayout.setOnClickListener(this);
            vDelete.setOnClickListener(this);
            // Tags the row with the dialog it belongs to; the upload callback checks this tag
            // later.
            itemView.setTag(formDialog);
            updateViewState();
        }

        @Override
        public void onClick(View v) {
            if (v == btnSelect) {
                getAdapter().getEventListener().onPickImage(callback);
            } else if (v == vImageNameLayout) {
                if (!TextUtils.isEmpty(imagePath)) {
                    ArrayList<String> images = new ArrayList<>(1);
                    images.add(imagePath);
                    UrlImagePreviewActivity.start(context, images, 0);
                }
            } else if (v == vDelete) {
                // Clears both the local path and the stored value, so a required image fails
                // validation again until a new one is uploaded.
                imagePath = null;
                formItem.setValue(null);
                updateViewState();
            }
        }

        /**
         * 上传文件
         */
        private void uploadImage(File file, String displayName) {
            FileAttachment attachment = new FileAttachment();
            attachment.setPath(file.getPath());
            attachment.setSize(file.length());
            attachment.setDisplayName(displayName);
            NIMClient.getService(MsgService.class).sendFile(attachment)
                    .setCallback(new RequestCallbackWrapper<FileAttachment>() {
                        @Override
                        public void onResult(int code, FileAttachment attachment, Throwable e) {
                            // If the dialog was dismissed or replaced while uploading, formDialog
                            // no longer matches the tag and the result is ignored.
                            if (itemView.getTag() != formDialog) {
                                return;
                            }
                            isUploading = false;
                            updateBtnState();
                            // Only RES_SUCCESS counts as success; the value is stored as JSON with
                            // name, size and url, the same shape updateViewState and the request
                            // card read.
                            if (code == ResponseCode.RES_SUCCESS) {
                                JSONObject value = new JSONObject();
                                JSONHelper.put(value, "name", attachment.getDisplayName());
                                JSONHelper.put(value, "size", attachment.getSize());
                                JSONHelper.put(value, "url", attachment.getUrl());
                                formItem.setValue(value);
                                updateViewState();
                            } else {
                                ToastUtil.showToast(R.string.ysf_bot_form_upload_image_failed);
                            }
                        }
                    });
        }

        /**
         * With no JSON value the select button is shown. Otherwise the button is hidden and the
         * stored file name and formatted size are shown instead.
         */
        private void updateViewState() {
            JSONObject jsonValue = formItem.getJsonValue();
            if (jsonValue == null) {
                btnSelect.setVisibility(View.VISIBLE);
                vImageNameLayout.setVisibility(View.GONE);
            } else {
                btnSelect.setVisibility(View.GONE);
                vImageNameLayout.setVisibility(View.VISIBLE);
                String name = JSONHelper.getString(jsonValue, "name");
                String size = FileUtil.formatFileSize(JSONHelper.getLong(jsonValue, "size"));
                tvImageName.setText(name);
                tvImageSize.setText(size);
            }
        }

        /**
         * The button stays disabled while an upload is running, so a second pick cannot start
         * alongside it.
         */
        private void updateBtnState() {
            btnSelect.setText(isUploading ? R.string.ysf_bot_form_uploading_image : R.string.ysf_bot_form_upload_image);
            btnSelect.setEnabled(!isUploading);
        }

    }

}
