package com.qiyukf.unicorn.ysfkit.unicorn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.netease.nimlib.util.JSONHelper;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.LeaveMessageLocalAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionHelper;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the customer-service kit's leave-message screen: one row per field of the service's
 * form (JSON array of {id, name, type 0 text / 1 one choice / 2 several, required, options}),
 * choices picked on LeaveMsgCustomFieldMenuActivity. Submitting sends the filled fields to the
 * service and keeps them in the chat as the leave-message record.
 */
public class LeaveMessageActivity extends BaseFragmentActivity {
    private String exchange;
    private JSONArray fields;
    private final ArrayList<View> rows = new ArrayList<>();

    public static void start(Context context, String exchange, String fieldJsonArray) {
        context.startActivity(new Intent(context, LeaveMessageActivity.class)
                .putExtra("exchange", exchange).putExtra("fields", fieldJsonArray));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        setContentView(container);
        setTitle(R.string.ysf_leave_msg_title);
        exchange = getIntent().getStringExtra("exchange");
        fields = JSONHelper.parseArray(getIntent().getStringExtra("fields"));
        if (fields == null) {
            fields = new JSONArray();
        }
        for (int i = 0; i < fields.length(); i++) {
            final JSONObject field = fields.optJSONObject(i);
            final int index = i;
            View row = LayoutInflater.from(this).inflate(R.layout.ysf_leave_msg_field_item, container, false);
            ((TextView) row.findViewById(R.id.ysf_leave_msg_field_label)).setText(JSONHelper.getString(field, "name"));
            boolean menu = JSONHelper.getInt(field, "type") != 0;
            row.findViewById(R.id.ysf_leave_msg_field_input).setVisibility(menu ? View.GONE : View.VISIBLE);
            final TextView choice = row.findViewById(R.id.ysf_leave_msg_field_choice);
            choice.setVisibility(menu ? View.VISIBLE : View.GONE);
            choice.setOnClickListener(v -> {
                ArrayList<String> options = new ArrayList<>();
                JSONArray a = field.optJSONArray("options");
                for (int k = 0; a != null && k < a.length(); k++) {
                    options.add(a.optString(k));
                }
                LeaveMsgCustomFieldMenuActivity.start(this, JSONHelper.getString(field, "name"), options,
                        JSONHelper.getInt(field, "type"), choice.getText().toString(), index);
            });
            rows.add(row);
            container.addView(row);
        }
        addTextMenu(R.string.ysf_leave_msg_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode >= 0 && requestCode < rows.size()) {
            ((TextView) rows.get(requestCode).findViewById(R.id.ysf_leave_msg_field_choice)).setText(data.getStringExtra("value"));
        }
    }

    private void submit() {
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.optJSONObject(i);
            View row = rows.get(i);
            String value = (JSONHelper.getInt(field, "type") == 0
                    ? ((EditText) row.findViewById(R.id.ysf_leave_msg_field_input)).getText()
                    : ((TextView) row.findViewById(R.id.ysf_leave_msg_field_choice)).getText()).toString().trim();
            if (JSONHelper.getInt(field, "required") == 1 && TextUtils.isEmpty(value)) {
                ToastUtil.showToast(getString(R.string.ysf_leave_msg_required, JSONHelper.getString(field, "name")));
                return;
            }
            JSONHelper.put(field, "value", value);
        }
        final LeaveMessageLocalAttachment attachment = new LeaveMessageLocalAttachment();
        attachment.setFieldJsonArrayStr(fields.toString());
        attachment.setMediaNumbe(0);
        SessionHelper.sendCustomNotification(attachment, exchange, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    ToastUtil.showToast(R.string.ysf_network_error);
                    return;
                }
                NIMClient.getService(YsfService.class).saveMessageToLocal(
                        MessageBuilder.createCustomMessage(exchange, SessionTypeEnum.Ysf, attachment), true);
                finish();
            }
        });
    }
}
