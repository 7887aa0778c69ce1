/*
 * Shows a swipeable pager of the image messages in one chat session and opens it at the message
 * whose uuid came in the intent. init reads uuid, sessionId and sessionType from the extras and
 * queries the session's custom-type messages. It reverses the result, and setFragments turns every
 * attachment whose JSON type is 201 into a ChatPicPreviewFragment inside the ViewPager2. A revoke
 * observer is registered in init and released in onDestroy; it forwards each revoked uuid to every
 * page. A "team_kick_out" event shows a dialog whose confirm button closes the screen.
 */
package com.netease.nim.uikit.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.fragment.ChatPicPreviewFragment;
import com.netease.nim.uikit.common.media.imagepicker.adapter.PreviewAdapter;
import com.netease.nim.uikit.common.ui.popupmenu.TipOptDialog;
import com.netease.nim.uikit.common.util.IMClientUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPicPreviewActivity extends UI {
    private List<IMMessage> imageMsgList;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String uuid;
    private List<Fragment> fragments = new ArrayList<>();
    private PreviewAdapter adapter;
    private int showIndex = 0;
    private ViewPager2 vpPreview;

    public ViewPager2 getVpPreview() {
        return vpPreview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_pic_preview);
        vpPreview = findViewById(R.id.vp_preview);

        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();

        // 被踢出群聊
        LiveEventBus.get("team_kick_out").observe(this, data -> {
            // A null payload is ignored. Otherwise the payload is cast to String and used as the
            // dialog's message, and confirming dismisses the dialog before finishing the activity.
            if (data == null) {
                return;
            }
            String content = (String) data;
            TipOptDialog dialog = new TipOptDialog(content);
            dialog.setListener(() -> {
                dialog.dismiss();
                finish();
            });
            dialog.show(getSupportFragmentManager(),getLocalClassName());
        });
        init();
    }
    /**
     * Everything here depends on the extras. Without them no query runs and the pager stays empty,
     * yet the revoke observer is still registered so that onDestroy has a matching unregister.
     */
    private void init(){
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null){
            Bundle bundle = intent.getExtras();
            uuid = bundle.getString("uuid");
            sessionId = bundle.getString("sessionId");
            sessionType = (SessionTypeEnum) bundle.getSerializable("sessionType");
            imageMsgList = new ArrayList<>();
            // An empty message for this session with timestamp 0 serves as the anchor that
            // queryMessageListByType needs. The limit Integer.MAX_VALUE places no practical cap on
            // how many messages come back.
            IMMessage emptyMsg = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
            IMClientUtil.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.custom, emptyMsg ,Integer.MAX_VALUE)
                    .setCallback(new RequestCallback<List<IMMessage>>() {
                        @Override
                        public void onSuccess(List<IMMessage> messages) {
                            imageMsgList.addAll(messages);
                            // The reversal must happen before setFragments, because each page's
                            // index, and so showIndex, is fixed by the order in which the
                            // fragments are appended.
                            Collections.reverse(imageMsgList);
                            setFragments();
                        }

                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtils.showShort(throwable.getMessage());
                        }
                    });
        }
        registerRevokeObserver(true);
    }

    private void registerRevokeObserver(boolean register) {
        IMClientUtil.getService(MsgServiceObserve.class)
                .observeRevokeMessage(revokeMessageObserver, register);
    }

    /**
     * Runs for each revoked message. If it arrives before the query finishes, fragments is still
     * empty and the notice is dropped. The cast holds because setFragments adds nothing but
     * ChatPicPreviewFragment instances.
     */
    private final Observer<RevokeMsgNotification> revokeMessageObserver = notification -> {
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        IMMessage imMessage = notification.getMessage();

        for (Fragment fragment : fragments) {
            ((ChatPicPreviewFragment) fragment).addRevokedUuidList(imMessage.getUuid());
        }
    };

    /**
     * Only attachments whose parsed "type" equals 201 produce a page; every other message is
     * skipped. A JSONException skips just that message and the loop carries on. If "contentMsg" is
     * missing, the page is still added but with an empty argument bundle.
     */
    private void setFragments() {
        for (IMMessage imMessage : imageMsgList) {
            MsgAttachment attachment = imMessage.getAttachment();
            if (null != attachment) {
                String attachStr = attachment.toJson(false);
                try {
                    JSONObject data = new JSONObject(attachStr);
                    int type = data.optInt("type");
                    if (type == 201) {
                        JSONObject contentMsg = data.optJSONObject("contentMsg");
                        ChatPicPreviewFragment fragment = new ChatPicPreviewFragment();
                        Bundle bundle = new Bundle();
                        if (contentMsg != null) {
                            String sourceUrl = contentMsg.optString("sourceUrl");
                            String path = contentMsg.optString("path");
                            bundle.putString("url", sourceUrl);
                            bundle.putString("path", path);
                            bundle.putSerializable("message", imMessage);
                            bundle.putBoolean("isSupportForward", true);
                            bundle.putString("uuid", imMessage.getUuid());
                            bundle.putBoolean("isSingleClickBack", true);
                            // For messages the current account sent, isOriginal is forced to
                            // false. For received ones it is true only when contentMsg carries
                            // isOriginal equal to 1.
                            if (TextUtils.equals(imMessage.getFromAccount(), NimUIKit.getAccount())){
                                bundle.putBoolean("isOriginal", false); // 自发消息
                            } else {
                                bundle.putBoolean("isOriginal", contentMsg.optInt("isOriginal") == 1); // 接收
                            }
                            // fileSize is read with optInt, so a missing field gives 0, and the
                            // value is stored as a long.
                            bundle.putLong("size", contentMsg.optInt("fileSize"));
                            if (TextUtils.equals(imMessage.getUuid(), uuid)){
                                // fragments.size() is read before the add, so it is the index this
                                // page is about to take. For example, if two type-201 pages
                                // already exist, the matching message becomes index 2. With no
                                // match, showIndex stays 0.
                                showIndex = fragments.size();
                            }
                        }
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        adapter = new PreviewAdapter(this, fragments);
        vpPreview.setAdapter(adapter);
        // Passing false jumps straight to the start page without a scroll animation.
        vpPreview.setCurrentItem(showIndex, false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same observer instance that init registered with true.
        registerRevokeObserver(false);
        super.onDestroy();
    }
}
