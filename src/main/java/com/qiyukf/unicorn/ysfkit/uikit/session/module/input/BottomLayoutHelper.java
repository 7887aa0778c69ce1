/*
 * Coordinates the chat input area's bottom region, which switches between the soft keyboard, the
 * emoji picker, the action panel, and the voice recording button. The instance flags record which
 * of the keyboard, emoji picker and action panel is showing, so onConfigurationChanged can restore
 * that state. Each show method hides the competing views first. The action panel is inflated
 * lazily into the bottom layout the first time it is needed. Static helpers cache the keyboard
 * height in memory and in preferences, clamped between 200dp and 380dp, so panels can match the
 * keyboard's size.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.module.input;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.session.emoji.EmoticonPickerView;
import com.qiyukf.unicorn.ysfkit.uikit.session.emoji.IEmoticonSelectedListener;
import com.qiyukf.unicorn.ysfkit.unicorn.api.customization.action.BaseAction;
import com.qiyukf.unicorn.ysfkit.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.PermissionsConstant;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.ysfkit.unicorn.util.KeyboardUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.PermissionReq;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomLayoutHelper {

    /**
     * Static, so it is shared by every instance; 0 means it has not yet been loaded from
     * preferences.
     */
    private static int lastKeyboardHeight;
    private static final int maxBottomHeight = ScreenUtils.dp2px(380); //整体高度最高380dp
    private static final int minBottomHeight = ScreenUtils.dp2px(200); //键盘高度高于200时使用键盘高度
    private View actionPanelBottomLayout;//bottom layout
    /**
     * This list may be the caller's own list, depending on the UI-custom setting checked in the
     * constructor.
     */
    private List<BaseAction> actions = new ArrayList<>(); //action
    private Fragment fragment;
    /**
     * These three flags are set by the show methods, cleared by the hide methods, and read by
     * onConfigurationChanged.
     */
    private boolean isEmojiShow = false;
    private boolean isKeyboardShow = false;
    private boolean isActionPanelShow = false;
    private IEmoticonSelectedListener listener;
    private int bgColor;

    private LinearLayout messageActivityBottomLayout;
    private MessageBottomContainer emoticonContainer;
    private EmoticonPickerView emoticonPickerView; // emoji表情栏
    private View messageInputLayout;
    private EditText messageEditText; //消息编辑框
    private LinearLayout ysfFlEditAndEmojiParent;
    private View audioSwitchButton; // 切换语音按钮
    private View textSwitchButton; // 切换文字按钮
    private TextView audioRecordBtn;

    /**
     * Receives true when the action panel is shown and false when it is hidden after having been
     * shown.
     */
    interface CallbackToHideAction {
        void callback(boolean show);
    }

    /**
     * This callback must be set through setHideActionListener before the action panel is shown,
     * because showActionPanelLayout calls it without a null check.
     */
    private CallbackToHideAction callbackToHideAction;

    /**
     * The cached height is clamped into the min and max range, for example 150dp becomes 200dp,
     * 450dp becomes 380dp, and 300dp stays 300dp, all in pixels.
     */
    static int getValidBottomHeight() {
        int height = getKeyboardHeight();
        height = Math.max(minBottomHeight, height);
        height = Math.min(maxBottomHeight, height);
        YsfLog.ui("getValidBottomHeight:" + height);
        return height;
    }

    private static int getKeyboardHeight() {
        // On first use, the height is read from preferences, falling back to the minimum when
        // nothing is stored.
        if (lastKeyboardHeight == 0) {
            lastKeyboardHeight = UnicornPreferences.getKeyboardHeight(minBottomHeight);
        }
        return lastKeyboardHeight;
    }

    /**
     * The height is clamped first and then compared with the stored preference rather than the
     * in-memory cache; it returns true only when the stored value changed, for example a stored
     * 300dp with a new 500dp becomes 380dp and returns true.
     */
    static boolean setKeyboardHeight(int keyboardHeight) {
        keyboardHeight = Math.min(keyboardHeight, maxBottomHeight);
        keyboardHeight = Math.max(keyboardHeight, minBottomHeight);
        int originKeyboardHeight = UnicornPreferences.getKeyboardHeight(minBottomHeight);
        if (originKeyboardHeight != keyboardHeight) {
            lastKeyboardHeight = keyboardHeight;
            UnicornPreferences.setKeyboardHeight(keyboardHeight);
        }
        return originKeyboardHeight != keyboardHeight;
    }

    /**
     * Subtracts 40dp for the indicator row; the result relies on lastKeyboardHeight having been
     * loaded by getValidBottomHeight or setKeyboardHeight beforehand.
     */
    public static int getEmotionPagerHeight() {
        return lastKeyboardHeight - ScreenUtils.dp2px(40); // 除去indicator的一行
    }

    public BottomLayoutHelper(Fragment fragment, LinearLayout bottomLayout,
                              IEmoticonSelectedListener listener, List<BaseAction> actions, int bgColor) {
        this.fragment = fragment;
        this.listener = listener;
        // In UI-custom mode the caller's list is shared by reference, so later edits to this list
        // affect the caller's list too; otherwise the entries are copied into a private list.
        if (UIConfigManager.getInstance().isOpenUICustom()) {
            this.actions = actions;
        } else {
            if (actions != null) {
                this.actions.addAll(actions);
            }
        }
        this.bgColor = bgColor;

        messageActivityBottomLayout = bottomLayout;
        emoticonContainer = bottomLayout.findViewById(R.id.nim_message_emoticon_container);
        emoticonPickerView = bottomLayout.findViewById(R.id.emoticon_picker_view);
        messageInputLayout = bottomLayout.findViewById(R.id.textMessageLayout);
        messageEditText = bottomLayout.findViewById(R.id.editTextMessage);
        ysfFlEditAndEmojiParent = bottomLayout.findViewById(R.id.ysf_fl_edit_and_emoji_parent);
        audioSwitchButton = bottomLayout.findViewById(R.id.buttonAudioMessage);
        textSwitchButton = bottomLayout.findViewById(R.id.buttonTextMessage);
        audioRecordBtn = bottomLayout.findViewById(R.id.audioRecord);
    }

    /**
     * Uses the picker's actual visibility, not isEmojiShow, to decide which way to toggle.
     */
    public void toggleEmojiLayout() {
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() != View.GONE) {
            hideEmojiLayout(true);
        } else {
            showEmojiLayout();
        }
    }

    /**
     * The state is restored with emoji first, then the action panel, then the keyboard, so only
     * one of them is shown.
     */
    public void onConfigurationChanged() {
        if (isEmojiShow) {
            showEmojiLayout();
        } else if (isActionPanelShow) {
            showActionPanelLayout();
        } else if (isKeyboardShow) {
            hideEmojiLayout(true);
            hideActionPanelLayout(true);
        } else {
            hideEmojiLayout(false);
            hideActionPanelLayout(false);
        }
    }

    public void hideAll() {
        hideKeyboard();
        hideEmojiLayout(false);
        hideActionPanelLayout(false);
    }

    /**
     * 显示语音录制布局，隐藏键盘
     */
    public void showAudioRecordView() {
        // hide keyboard
        hideKeyboard();
        // The layout switch happens only in onGranted, after the asynchronous permission request;
        // if permission is denied the views stay as they were and only a toast is shown.
        PermissionReq.with(fragment).permissions(PermissionsConstant.recordAudio).result(new PermissionReq.Result() {
            @Override
            public void onGranted() {
                hideEmojiLayout(false);
                hideActionPanelLayout(false);
                showAudioLayout(true);
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast(R.string.ysf_no_permission_send_audio);
            }
        }).request();
    }

    /**
     * The keyboard requested by needKeyboard may be asked for up to three times, once by each hide
     * call and once here; the calls repeat the same request.
     */
    public void showEditor(boolean needKeyboard) {
        showAudioLayout(false);
        hideEmojiLayout(needKeyboard);
        hideActionPanelLayout(needKeyboard);
        messageInputLayout.setVisibility(View.VISIBLE);
        if (needKeyboard) {
            showKeyboard();
        }
    }


    public void notifyActionListModify(List<BaseAction> baseActionList) {
        // Copies the list first, because baseActionList may be the same object as actions in
        // UI-custom mode, and clearing it would otherwise empty the source before addAll.
        List<BaseAction> newActions = new ArrayList<>(baseActionList);
        actions.clear();
        actions.addAll(newActions);
        // If the panel does not exist yet, it is inflated, which also initialises it with the new
        // list; otherwise the existing pager is rebuilt.
        if (actionPanelBottomLayout == null) {
            addActionPanelLayout();
        } else {
            ActionsPanel.init(actionPanelBottomLayout, actions);
        }
    }

    private void showKeyboard() {
        isKeyboardShow = true;
        KeyboardUtils.showKeyboard(messageEditText);
    }

    private void hideKeyboard() {
        isKeyboardShow = false;
        KeyboardUtils.hideKeyboard(messageEditText);
    }

    public void toggleActionPanelLayout() {
        if (actionPanelBottomLayout != null && actionPanelBottomLayout.getVisibility() != View.GONE) {
            hideActionPanelLayout(true);
        } else {
            showActionPanelLayout();
        }
    }


    public View getActionPanelLayout() {
        return actionPanelBottomLayout;
    }

    private void showActionPanelLayout() {
        isActionPanelShow = true;
        // The callback fires before inflation and before the other views are hidden.
        callbackToHideAction.callback(true);
        if (actionPanelBottomLayout == null) {
            addActionPanelLayout();
        }
        hideEmojiLayout(false);
        hideKeyboard();
        actionPanelBottomLayout.setVisibility(View.VISIBLE);
    }

    private void hideActionPanelLayout(boolean needKeyboard) {
        if (actionPanelBottomLayout != null) {
            // The false callback is sent only on a real shown-to-hidden transition, so repeated
            // hides do not notify twice.
            if (isActionPanelShow){
                callbackToHideAction.callback(false);
            }
            isActionPanelShow = false;
            actionPanelBottomLayout.setVisibility(View.GONE);
            if (needKeyboard) {
                showKeyboard();
            }
        }
    }

    private void addActionPanelLayout() {
        // Inflates the layout and attaches it to the bottom layout, then looks up the actions view
        // inside it.
        View.inflate(fragment.getContext(), R.layout.ysf_message_activity_actions_layout, messageActivityBottomLayout);
        actionPanelBottomLayout = messageActivityBottomLayout.findViewById(R.id.actionsLayout);
        actionPanelBottomLayout.setBackgroundColor(bgColor);
        ActionsPanel.init(actionPanelBottomLayout, actions);
    }

    private void showEmojiLayout() {
        isEmojiShow = true;
        showAudioLayout(false);
        hideKeyboard();
        hideActionPanelLayout(false);
        // Focus stays on the edit text while the keyboard is hidden and the picker is open.
        messageEditText.requestFocus();
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonContainer.setVisibility(View.VISIBLE);
        emoticonPickerView.show(listener);
    }

    private void hideEmojiLayout(boolean needKeyboard) {
        // The null guard lets the hide methods run even when the layout has no emoji picker.
        if (emoticonPickerView != null) {
            isEmojiShow = false;
            emoticonPickerView.setVisibility(View.GONE);
            emoticonContainer.setVisibility(View.GONE);
            if (needKeyboard) {
                showKeyboard();
            }
        }
    }

    /**
     * When true, the record button and the text switch button are shown and the editor row and
     * audio switch button are hidden; when false, the reverse applies.
     */
    private void showAudioLayout(boolean showAudioView) {
        audioRecordBtn.setVisibility(showAudioView ? View.VISIBLE : View.GONE);
        ysfFlEditAndEmojiParent.setVisibility(showAudioView ? View.GONE : View.VISIBLE);
        textSwitchButton.setVisibility(showAudioView ? View.VISIBLE : View.GONE);
        audioSwitchButton.setVisibility(showAudioView ? View.GONE : View.VISIBLE);
    }

    public void setHideActionListener(CallbackToHideAction hideActionListener){
        callbackToHideAction = hideActionListener;
    }
}
