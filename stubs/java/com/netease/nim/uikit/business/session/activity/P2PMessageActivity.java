package com.netease.nim.uikit.business.session.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;
import com.galdarix.dcmsdk.data.model.MemberBean;
import com.galdarix.haibian.nimusage.DCMFileMsgHelper;
import com.galdarix.haibian.ui.file.CameraActivity;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.ait.selector.model.AitSelectedUserActivity;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.session.emoji.EmojiManager;
import com.netease.nim.uikit.business.session.emoji.EmojiRecAdapter;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.session.module.input.InputEditText;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.ui.ChooseAlbumActivity;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupAdapter;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM kit's chat screen: title, watermarked message list, text input with
 * the emoji grid, and the long-press menu (copy, forward, revoke within two minutes, delete).
 * Text left unsent stays as the session's draft (the recent session's "draft" extension, which the
 * recent list shows) and is put back in the input when the chat opens again.
 * In a team, typing "@" picks a member to mention; the count beside the input opens the chosen
 * list (AitSelectedUserActivity), and a sent text carries each chosen mention as "@[name](account)".
 * The "+" beside the input opens the input panel's actions: the album (the image
 * picker, sent with the original flag it returns), the camera (CameraActivity sends its capture)
 * and a file from the system's document picker, each sent through DCMFileMsgHelper.
 */
public class P2PMessageActivity extends UI implements MsgAdapter.ViewHolderEventListener {
    private static final int MENU_COPY = 1;
    private static final int MENU_FORWARD = 2;
    private static final int MENU_REVOKE = 3;
    private static final int MENU_DELETE = 4;
    private static final int REQUEST_AIT = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_FILE = 3;

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    private MessageListPanelEx panel;
    private InputEditText input;
    private TextView aitCount;
    private final List<MemberBean> aitMembers = new ArrayList<>();

    public static void start(Context context, String sessionId, SessionTypeEnum type, Class<? extends P2PMessageActivity> screen) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("account", sessionId);
        intent.putExtra("type", type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        sessionId = getIntent().getStringExtra("account");
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra("type");
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(MessageHelper.getName(sessionId, sessionType));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_session_setting).setOnClickListener(v -> {
            if (NimUIKit.getSessionSettingsLauncher() != null) {
                NimUIKit.getSessionSettingsLauncher().open(this, sessionId, sessionType);
            }
        });
        panel = new MessageListPanelEx(this, findViewById(R.id.messageListView), sessionId, sessionType, this);
        input = findViewById(R.id.editTextMessage);
        findViewById(R.id.buttonSendMessage).setOnClickListener(v -> sendText());
        Object draft = draftOf(NIMClient.getService(MsgService.class).queryRecentContact(sessionId, sessionType));
        if (draft instanceof String) {
            input.setText((String) draft);
        }
        aitCount = findViewById(R.id.tv_ait_count);
        aitCount.setOnClickListener(v -> {
            Intent intent = new Intent(this, AitSelectedUserActivity.class);
            intent.putExtra("selecredUsers", new ArrayList<>(aitMembers));
            startActivityForResult(intent, REQUEST_AIT);
        });
        if (sessionType == SessionTypeEnum.Team) {
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (count == 1 && s.charAt(start) == '@') {
                        pickAitMember();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        EmojiManager.init(this);
        RecyclerView emoji = findViewById(R.id.emoticon_picker_view);
        emoji.setLayoutManager(new GridLayoutManager(this, 7));
        EmojiRecAdapter emojiAdapter = new EmojiRecAdapter();
        emojiAdapter.setOnItemClickListener(position -> {
            String tag = EmojiManager.getDisplayText(position);
            if (tag != null) {
                input.getText().insert(Math.max(0, input.getSelectionStart()), tag);
            }
        });
        emoji.setAdapter(emojiAdapter);
        View actions = findViewById(R.id.actionsLayout);
        findViewById(R.id.emoji_button).setOnClickListener(v -> {
            emoji.setVisibility(emoji.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            actions.setVisibility(View.GONE);
            emojiAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.buttonMoreFuntionInText).setOnClickListener(v -> {
            actions.setVisibility(actions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            emoji.setVisibility(View.GONE);
        });
        findViewById(R.id.action_album).setOnClickListener(v -> {
            // pictures and videos; the camera is its own action
            ImagePicker.getInstance().setOption(DefaultImagePickerOption.getInstance()
                    .setPickType(ImagePickerOption.PickType.All).setShowCamera(false));
            startActivityForResult(new Intent(this, ChooseAlbumActivity.class), REQUEST_ALBUM);
        });
        findViewById(R.id.action_take).setOnClickListener(v -> startActivity(new Intent(this, CameraActivity.class)
                .putExtra("account", sessionId).putExtra("sessionType", sessionType)));
        findViewById(R.id.action_file).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), REQUEST_FILE));
    }

    public MessageListPanelEx getPanel() {
        return panel;
    }

    /** The team's other members in a list; the one picked follows the typed "@". */
    private void pickAitMember() {
        NIMClient.getService(TeamService.class).queryMemberList(sessionId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> members, Throwable exception) {
                if (members == null || isDestroyedCompatible()) {
                    return;
                }
                List<MemberBean> others = new ArrayList<>();
                for (TeamMember m : members) {
                    if (!TextUtils.equals(m.getAccount(), NimUIKitImpl.getAccount())) {
                        UserInfo u = NIMClient.getService(UserService.class).getUserInfo(m.getAccount());
                        String name = u == null || TextUtils.isEmpty(u.getName()) ? m.getAccount() : u.getName();
                        String head = u == null || u.getAvatar() == null ? "" : u.getAvatar();
                        others.add(new MemberBean(m.getAccount(), 0, head, name, "", 2, -1, 0, 0));
                    }
                }
                String[] names = new String[others.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = others.get(i).getName();
                }
                new AlertDialog.Builder(P2PMessageActivity.this).setItems(names, (d, which) -> addAit(others.get(which))).show();
            }
        });
    }

    private void addAit(MemberBean member) {
        input.getText().insert(Math.max(0, input.getSelectionStart()), member.getName() + " ");
        for (MemberBean m : aitMembers) {
            if (m.getAccid().equals(member.getAccid())) {
                return;
            }
        }
        aitMembers.add(member);
        showAitCount();
    }

    private void showAitCount() {
        aitCount.setVisibility(aitMembers.isEmpty() ? View.GONE : View.VISIBLE);
        aitCount.setText("@" + aitMembers.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AIT && resultCode == RESULT_OK && data != null) {
            List<String> kept = data.getStringArrayListExtra("data");
            List<MemberBean> left = new ArrayList<>();
            for (MemberBean m : aitMembers) {
                if (kept != null && kept.contains(m.getAccid())) {
                    left.add(m);
                }
            }
            aitMembers.clear();
            aitMembers.addAll(left);
            showAitCount();
        } else if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<GLImage> images = (List<GLImage>) data.getSerializableExtra("extra_result_items");
            DCMFileMsgHelper.get().sendPicAndVideoMessage(images, data.getBooleanExtra("isOrigin", false), sessionId, sessionType, this);
        } else if (requestCode == REQUEST_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            sendFile(data.getData());
        }
    }

    /** sendFileMessage takes the name and size from a local file: the picked document is copied under its own name. */
    private void sendFile(Uri uri) {
        File file = new File(getCacheDir(), "picked/" + DocumentFile.fromSingleUri(this, uri).getName());
        try {
            FileIOUtils.writeFileFromIS(file, getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            // not copied: sendFileMessage tells the user the file doesn't exist
        }
        DCMFileMsgHelper.get().sendFileMessage(uri, file.getPath(), sessionId, sessionType, this);
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        for (MemberBean m : aitMembers) {
            text = text.replace("@" + m.getName(), TeamMemberAitHelper.buildAit(m.getAccid(), m.getName()));
        }
        aitMembers.clear();
        showAitCount();
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        if (NimUIKitImpl.getCustomPushContentProvider() != null) {
            String push = NimUIKitImpl.getCustomPushContentProvider().getPushContent(message);
            if (!TextUtils.isEmpty(push)) {
                message.setPushContent(push);
            }
            Map<String, Object> payload = NimUIKitImpl.getCustomPushContentProvider().getPushPayload(message);
            if (payload != null) {
                message.setPushPayload(payload);
            }
        }
        panel.onMessageIncoming(message);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        input.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    protected void onPause() {
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        saveDraft();
        super.onPause();
    }

    private static Object draftOf(RecentContact recent) {
        return recent == null || recent.getExtension() == null ? null : recent.getExtension().get("draft");
    }

    private void saveDraft() {
        MsgService service = NIMClient.getService(MsgService.class);
        String text = input.getText().toString();
        RecentContact recent = service.queryRecentContact(sessionId, sessionType);
        Object old = draftOf(recent);
        if (TextUtils.equals(text, old instanceof String ? (String) old : "")) {
            return;
        }
        if (recent == null) {
            recent = service.createEmptyRecentContact(sessionId, sessionType, 0, System.currentTimeMillis(), true);
        }
        Map<String, Object> ext = recent.getExtension() == null ? new HashMap<>() : new HashMap<>(recent.getExtension());
        if (TextUtils.isEmpty(text)) {
            ext.remove("draft");
        } else {
            ext.put("draft", text);
        }
        recent.setExtension(ext);
        service.updateRecent(recent);
    }

    @Override
    protected void onDestroy() {
        panel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onFailedBtnClick(IMMessage message) {
        panel.resend(message);
    }

    @Override
    public boolean onViewHolderLongClick(View clickView, IMMessage item) {
        List<PopupMenuItem> items = new ArrayList<>();
        if (item.getMsgType() == MsgTypeEnum.text) {
            items.add(new PopupMenuItem(MENU_COPY, R.drawable.nim_popup_menu_icon, getString(R.string.nim_msg_copy)));
        }
        boolean sent = item.getStatus() == MsgStatusEnum.success || item.getStatus() == MsgStatusEnum.read;
        if (sent && NimUIKitImpl.getSessionListener() != null && item.getMsgType() != MsgTypeEnum.tip) {
            items.add(new PopupMenuItem(MENU_FORWARD, R.drawable.nim_popup_menu_icon, getString(R.string.text_forward_pop_send)));
        }
        if (sent && item.getDirect() == MsgDirectionEnum.Out && System.currentTimeMillis() - item.getTime() < 2 * 60 * 1000) {
            items.add(new PopupMenuItem(MENU_REVOKE, R.drawable.nim_popup_menu_icon, getString(R.string.nim_msg_revoke)));
        }
        items.add(new PopupMenuItem(MENU_DELETE, R.drawable.nim_popup_menu_icon, getString(R.string.nim_msg_delete)));
        new NIMPopupMenu(this, items, menu -> onMenu(menu.getTag(), item), PopupAdapter.TYPE_BG_BLACK).show(clickView);
        return true;
    }

    private void onMenu(int tag, IMMessage item) {
        MsgService service = NIMClient.getService(MsgService.class);
        if (tag == MENU_COPY) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, item.getContent()));
        } else if (tag == MENU_FORWARD) {
            NimUIKitImpl.getSessionListener().onMsgForward(this, item);
        } else if (tag == MENU_REVOKE) {
            service.revokeMessage(item).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    if (code == 200) {
                        panel.remove(item);
                        MessageHelper.getInstance().onRevokeMessage(item, NimUIKitImpl.getAccount());
                    }
                }
            });
        } else if (tag == MENU_DELETE) {
            service.deleteChattingHistory(item, false);
            panel.remove(item);
        }
    }
}
