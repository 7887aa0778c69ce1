/*
 * Renders a rating card inside a chat message and writes the visitor's choices back into the
 * message's EvaluationBubbleAttachment. bindContentView resets the per-bind state, resolves the
 * EvaluationConfig and calls initView, which builds one ImageView per rating option and restores
 * any earlier choice. Clicks on stars, tags, the solved/unsolved toggles and the remark field go
 * through onStarSelect, the tag listener or onClick, and each calls updateMsg to copy the state
 * into the attachment. Submit checks the stars, the solved rule, the time window, required tags
 * and a required remark, then hands the result to the session's evaluation manager. Cancel clears
 * the choice and persists the message through YsfService.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.ysf.YsfService;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.UICustomization;
import com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.entry.EvaluationOptionEntry;
import com.qiyukf.unicorn.ysfkit.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.ysfkit.unicorn.model.CompanySettingResponse;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.EvaluationConfig;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification.EvaluationBubbleAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate.EvaluationBubbleRemarkDialog;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate.EvaluationItemInfo;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout.FlowLayout;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout.TagAdapter;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One instance is bound to a different message on each bindContentView, so every field below
 * except the constant and the listeners is rebuilt or overwritten per bind.
 */
public class MsgViewHolderEvaluationBubble extends MsgViewHolderBase implements View.OnClickListener {

    /**
     * Marks "nothing chosen" both in selectStar and in the attachment's stored evaluation value.
     */
    private static final int SELECTED_NONE = -1;
    private Button btnSubmit;
    private TextView etRemark;
    private LinearLayout evaluationGroup;
    private EvaluationBubbleAttachment attachment;
    private EvaluationConfig config;
    /**
     * Index into config.getEvaluationEntryList(), not into the row of rating views;
     * processSelectPostion converts between the two.
     */
    private int selectStar = SELECTED_NONE;
    private TextView ysfTvEvaluatorRemarkWordCount;
    private TextView ysfTvEvaluatorSelectScore;
    private TagFlowLayout tagLayout;
    //当前tag列表
    private List<String> currTagList = new ArrayList<>();
    //各个等级选中的tag
    private Set<Integer>[] selectTagPosition;
    /**
     * The solved/unsolved row, shown only when config.getResolvedEnabled() is 1 and a rating is
     * chosen.
     */
    private LinearLayout ysfLlEvaluatorDialogSolveParent;
    private TextView ysfTvEvaluatorSolve;
    private TextView ysfTvEvaluatorUnsolve;
    private Button ysfBtnEvaluatorBubbleCancel;
    /**
     * Holds the cancel and submit buttons; hidden until a rating is chosen and after the
     * attachment is flagged with isClickReStart.
     */
    private RelativeLayout ysf_rl_evaluator_bubble_btn_parent;
    /**
     * The remark row, shown together with the button row once a rating is chosen.
     */
    private LinearLayout ysfLlEvaluationDialogRemarkParent;

    // 输入框监听器
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Also fires on programmatic setText, so restoring the stored remark in initView
            // refreshes the counter; updateMsg(2) then finds the text equal to the stored remark
            // and skips the write.
            ysfTvEvaluatorRemarkWordCount.setText(s.length() + "/200");
            // Code 2 copies the remark into the attachment and persists the message only when the
            // text is non-empty and differs from what was stored.
            updateMsg(2);
        }
    };

    // tag标签适配器
    private TagAdapter<String> tagAdapter = new TagAdapter<String>(currTagList) {
        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // A new item view is inflated for each tag on every notifyDataChanged; the selected
            // state comes from the set of the current rating option.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_evaluation_tag_item, parent, false);
            TextView tagText = (TextView) view.findViewById(R.id.ysf_tag_text);
            tagText.setText(s);
            // Reads the set kept for selectStar, so the same tag position can be selected under
            // one rating option and clear under another.
            tagText.setSelected(selectTagPosition[selectStar].contains(position));
            // With custom UI on, the tag text and border follow the company dialog colour, falling
            // back to grey for the unselected text.
            if (UIConfigManager.getInstance().isOpenUICustom()) {
                tagText.setTextColor(UIConfigUtil.getCustomColorList(
                        UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(),
                        context.getResources().getColor(R.color.ysf_grey_999999)));
                tagText.setBackgroundDrawable(UIConfigUtil.getStrokeEvaluatorTagBtnBack(
                        UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
            }
            return view;
        }
    };

    // tag标签点击事件
    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // Once the attachment is flagged as evaluated, taps are consumed without changing
            // anything.
            if (attachment.isClickEvaluator()) {
                return true;
            }
            TextView tagText = (TextView) view.findViewById(R.id.ysf_tag_text);
            // The view's selected flag and the position set are flipped together so the set
            // matches what is drawn on the next notifyDataChanged.
            if (!tagText.isSelected()) {
                tagText.setSelected(true);
                selectTagPosition[selectStar].add(position);
            } else {
                tagText.setSelected(false);
                selectTagPosition[selectStar].remove(position);
            }
            // Code 1 rebuilds the attachment's tag-name list from the set; this path does not call
            // updateMessage itself.
            updateMsg(1);
            return true;
        }
    };

    /**
     * Layout holding the star row, tag flow layout, remark, solved/unsolved row and the
     * cancel/submit buttons.
     */
    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_evaluation;
    }

    /**
     * Runs once per view holder: looks up the views, attaches the shared listeners and applies
     * theme colours; per-message state is set later in bindContentView.
     */
    @Override
    protected void inflateContentView() {
        //初始化view
        etRemark = (TextView) findViewById(R.id.ysf_evaluation_bubble_et_remark);
        btnSubmit = (Button) findViewById(R.id.ysf_btn_evaluator_bubble_submit);
        ysfTvEvaluatorSelectScore = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_select_score);
        evaluationGroup = (LinearLayout) findViewById(R.id.ysf_evaluation_bubble_radio_group);
        ysfTvEvaluatorSolve = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_solve);
        ysfTvEvaluatorUnsolve = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_unsolve);
        ysfTvEvaluatorRemarkWordCount = (TextView) findViewById(R.id.ysf_tv_evaluator_bubble_remark_word_count);
        ysfLlEvaluationDialogRemarkParent = (LinearLayout) findViewById(R.id.ysf_ll_evaluation_bubble_remark_parent);
        ysfLlEvaluatorDialogSolveParent = (LinearLayout) findViewById(R.id.ysf_ll_evaluator_bubble_solve_parent);
        ysfBtnEvaluatorBubbleCancel = (Button) findViewById(R.id.ysf_btn_evaluator_bubble_cancel);
        ysf_rl_evaluator_bubble_btn_parent = (RelativeLayout) findViewById(R.id.ysf_rl_evaluator_bubble_btn_parent);
        tagLayout = (TagFlowLayout) findViewById(R.id.ysf_evaluation_bubble_tag_layout);

        //绑定事件
        etRemark.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The adapter is built on currTagList, so later clear/addAll plus notifyDataChanged is how
        // the shown tags change.
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(tagClickListener);
        ysfBtnEvaluatorBubbleCancel.setOnClickListener(this);
        etRemark.addTextChangedListener(watcher);
        ysfTvEvaluatorSolve.setOnClickListener(this);
        ysfTvEvaluatorUnsolve.setOnClickListener(this);

        //设置背景
        if (UIConfigManager.getInstance().isOpenUICustom()) {
            // Custom UI tints the submit background and the solved/unsolved text and borders with
            // the dialog colour; otherwise only the submit button gets the default drawable.
            CompanySettingResponse companySettingResponse = UIConfigManager.getInstance().getCompanySettingResponse();
            btnSubmit.setBackgroundDrawable(UIConfigUtil.getThemeBtnBack(
                    companySettingResponse.getDialogColor()));
            ysfTvEvaluatorSolve.setTextColor(UIConfigUtil.getCustomColorList(
                    UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(),
                    context.getResources().getColor(R.color.ysf_grey_999999)));
            ysfTvEvaluatorUnsolve.setTextColor(UIConfigUtil.getCustomColorList(
                    UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(),
                    context.getResources().getColor(R.color.ysf_grey_999999)));
            ysfTvEvaluatorSolve.setBackgroundDrawable(UIConfigUtil.getStrokeEvaluatorResolueBtnBack(
                    UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
            ysfTvEvaluatorUnsolve.setBackgroundDrawable(UIConfigUtil.getStrokeEvaluatorResolueBtnBack(
                    UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
        } else {
            btnSubmit.setBackgroundResource(R.drawable.ysf_evaluator_btn_first_bg);
        }
    }

    /**
     * Bubble side is chosen from isReceivedMessage, using the UICustomization overrides from
     * leftBgResId and rightBgResId.
     */
    @Override
    protected void bindContentView() {
        contentContainer.setBackgroundResource(isReceivedMessage() ? leftBgResId() : rightBgResId());
        //初始化数据
        selectStar = SELECTED_NONE;
        tagLayout.setVisibility(View.VISIBLE);
        currTagList.clear();
        tagAdapter.notifyDataChanged();
        // The config stored in the message is preferred; when it or its entry list is absent, the
        // session's current config from the evaluation manager is used instead.
        attachment = (EvaluationBubbleAttachment) message.getAttachment();
        if (attachment != null) {
            config = attachment.getEvaluationConfig();
        }
        if (config == null || config.getEvaluationEntryList() == null) {
            config = SessionManager.getInstance().getEvaluationManager().getEvaluationConfig(message.getSessionId());
        }
        // One tag-position set per rating option, sized from the entry list, so selections made
        // under different options are kept apart.
        selectTagPosition = new Set[config.getEvaluationEntryList().size()];
        for (int i = 0; i < selectTagPosition.length; i++) {
            selectTagPosition[i] = new HashSet<>();
        }
        //渲染页面
        initView();
    }

    /**
     * Rebuilds the whole card from the attachment: option views, the restored or default rating,
     * remark, tags, resolved state and button state, in that order.
     */
    private void initView() {
        if (attachment == null) {
            return;
        }

        //评价组件入口
        int type = config.getType();
        List<EvaluationOptionEntry> evaluationEntryList = config.getEvaluationEntryList();

        //动态加载支持的评价列表
        List<EvaluationItemInfo> mFun = new ArrayList<>();
        // The type picks how many options are drawn and which icon they use; type 2 uses thumbs up
        // and down, 3 and 4 use that many stars, and anything else is treated as five stars, so
        // the entry list must hold at least that many entries.
        if (type == 3) {
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
        } else if (type == 4) {
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(3).getName(), R.drawable.ysf_back_evaluator_star));
        } else if (type == 2) {
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_sorce_up_hand));
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_score_down_hand));
        } else {
            //其余类型按五星处理
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(3).getName(), R.drawable.ysf_back_evaluator_star));
            mFun.add(new EvaluationItemInfo(evaluationEntryList.get(4).getName(), R.drawable.ysf_back_evaluator_star));
        }

        // 基本初始化
        etRemark.setText("");
        // Option views are rebuilt on every bind because the holder is reused for other messages.
        evaluationGroup.removeAllViews();
        int checkIndex = SELECTED_NONE;
        // 动态加载评价列表
        for (final EvaluationItemInfo mf : mFun) {
            // 动态代码加载选项
            ImageView view = new ImageView(context);
            view.setImageResource(mf.getImage());
            // View position in the row; clicking calls onStarSelect with this position, which maps
            // it to an entry index.
            final int index = mFun.indexOf(mf);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks after a completed evaluation are ignored.
                    if (attachment.isClickEvaluator()) {
                        return;
                    }
                    onStarSelect(index);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(35), ScreenUtils.dp2px(35));
            params.setMargins(ScreenUtils.dp2px(6), 0, ScreenUtils.dp2px(6), 0);
            evaluationGroup.addView(view, params);
            // A stored evaluation value is matched against each entry's value; the match gives an
            // entry index, not a view position.
            if (attachment != null && attachment.getEvaluation() != SELECTED_NONE) {
                if (attachment.getEvaluation() == evaluationEntryList.get(index).getValue()) {
                    checkIndex = index;
                }
            }
        }
        //执行默认选中
        if (attachment != null && (checkIndex == SELECTED_NONE && !attachment.isClickCancel())) {
            // With no stored match and no earlier cancel, a default is chosen: view position 2 for
            // type 3, 3 for type 4, 0 for type 2 and 4 for five stars; on the five-star path that
            // lights all five views and sets selectStar to 4 - 4 = 0.
            if (config.getType() == 3) {
                checkIndex = 2;
            } else if (config.getType() == 4) {
                checkIndex = 3;
            } else if (config.getType() == 2) {
                checkIndex = 0;
            } else {
                checkIndex = 4;
            }
            onStarSelect(checkIndex);
        } else if (checkIndex != SELECTED_NONE) {
            // checkIndex is an entry index here, so it is first turned into a view position;
            // onStarSelect maps it back, since the mapping is its own inverse. Five stars, entry
            // 1: position 3, views 0 to 3 lit, selectStar 1.
            onStarSelect(processSelectPostion(checkIndex));
        }
        //恢复之前的备注
        if (!TextUtils.isEmpty(attachment.getRemarks())) {
            // Runs after onStarSelect, so the watcher sees a valid selectStar and a remark equal
            // to the stored one and does not persist.
            etRemark.setText(attachment.getRemarks());
        } else {
            etRemark.setText("");
        }
        //未选择评价时清空分数显示
        if (attachment.getEvaluation() == SELECTED_NONE) {
            ysfTvEvaluatorSelectScore.setText("");
        }
        //计算点击按钮和输入栏的显示。重置或者点击星级才显示
        if (attachment.getEvaluation() == SELECTED_NONE) {
            // Without a stored evaluation the remark, solved and button rows stay hidden, even
            // though onStarSelect may have shown them for a default choice.
            ysfLlEvaluationDialogRemarkParent.setVisibility(View.GONE);
            ysfLlEvaluatorDialogSolveParent.setVisibility(View.GONE);
            ysf_rl_evaluator_bubble_btn_parent.setVisibility(View.GONE);
        } else {
            ysfLlEvaluationDialogRemarkParent.setVisibility(View.VISIBLE);
            ysf_rl_evaluator_bubble_btn_parent.setVisibility(View.VISIBLE);
            //按配置决定是否显示"是否解决"
            if (config.getResolvedEnabled()== 1) {
                // The solved/unsolved row is shown only when the config enables it with value 1.
                ysfLlEvaluatorDialogSolveParent.setVisibility(View.VISIBLE);
            }else {
                ysfLlEvaluatorDialogSolveParent.setVisibility(View.GONE);
            }
        }
        //绑定tag数据
        if (selectStar != SELECTED_NONE) {
            // Stored tag names are turned back into positions within the current option's tag
            // list; names not in that list are dropped.
            List<String> tagList = attachment.getTagList();
            EvaluationOptionEntry evaluationOptionEntry = config.getEvaluationEntryList().get(selectStar);
            if (tagList != null) {
                for (String s : tagList) {
                    if (evaluationOptionEntry.getTagList().contains(s)) {
                        selectTagPosition[selectStar].add(evaluationOptionEntry.getTagList().indexOf(s));
                    }
                }
                tagAdapter.notifyDataChanged();
            }
        }
        //设置输入栏内容
        if (TextUtils.isEmpty(attachment.getRemarks())) {
            // Counter format is length/200 and starts at 0 for an empty remark.
            ysfTvEvaluatorRemarkWordCount.setText("0" + "/200");
        } else {
            ysfTvEvaluatorRemarkWordCount.setText(attachment.getRemarks().length() + "/200");
        }
        //设置解决与未解决
        if (attachment.getEvaluation_resolved() == 1) {
            // Resolved code 1 selects "solved", 2 selects "unsolved", any other value clears both.
            ysfTvEvaluatorSolve.setSelected(true);
            ysfTvEvaluatorUnsolve.setSelected(false);
        } else if (attachment.getEvaluation_resolved() == 2) {
            ysfTvEvaluatorUnsolve.setSelected(true);
            ysfTvEvaluatorSolve.setSelected(false);
        } else {
            ysfTvEvaluatorSolve.setSelected(false);
            ysfTvEvaluatorUnsolve.setSelected(false);
        }
        //提交则禁用点击
        if (attachment.isClickEvaluator()) {
            // After a completed evaluation the cancel button is hidden and submit is disabled and
            // relabelled as complete.
            ysfBtnEvaluatorBubbleCancel.setVisibility(View.GONE);
            btnSubmit.setEnabled(false);
            btnSubmit.setText(R.string.ysf_evaluation_complete);
        } else {
            ysfBtnEvaluatorBubbleCancel.setVisibility(View.VISIBLE);
            btnSubmit.setEnabled(true);
            btnSubmit.setText(R.string.ysf_evaluation_bubble_btn_submit);
        }

        // A restarted session hides every input row and the tags, leaving only the rating row and
        // score text.
        if (attachment.isClickReStart()){
            ysfLlEvaluationDialogRemarkParent.setVisibility(View.GONE);
            ysfLlEvaluatorDialogSolveParent.setVisibility(View.GONE);
            ysf_rl_evaluator_bubble_btn_parent.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every click is ignored once the attachment is flagged as evaluated; the branch is chosen by
     * view id.
     */
    @Override
    public void onClick(View v) {
        if (attachment.isClickEvaluator()) {
            return;
        }
        if (v.getId() == R.id.ysf_btn_evaluator_bubble_cancel) {
            //重置功能
            returnStart();
        } else if (v.getId() == R.id.ysf_btn_evaluator_bubble_submit) {
            // Submit needs a chosen rating, a valid resolved answer and an open time window; each
            // failed check returns before the button is disabled.
            if (selectStar == SELECTED_NONE) {
                return;
            }
            if (!resolveIsNeed()){
                return;
            }
            if (!isInEvaluationTime()) {
                return;
            }
            // Disabled before the async request so a second tap cannot send it again; the
            // validation failures below re-enable it.
            btnSubmit.setEnabled(false);

            // The chosen entry supplies the value and name sent to the server and the tag list
            // used to map positions to names.
            EvaluationOptionEntry evaluationOptionEntry = config.getEvaluationEntryList().get(selectStar);
            final int evaluation = evaluationOptionEntry.getValue();
            final String evaluationName = evaluationOptionEntry.getName();

            //存储选择的标签
            Set<Integer> integers = selectTagPosition[selectStar];
            // Tag names are collected by iterating a HashSet, so their order follows the set, not
            // the order of selection.
            final List<String> tagList = new ArrayList<>(integers.size());
            for (Integer integer : integers) {
                tagList.add(evaluationOptionEntry.getTagList().get(integer));
            }
            final String remake = etRemark.getText().toString().trim();
            //校验标签是否是必选项
            if (evaluationOptionEntry.getTagRequired() == 1) {
                // With getTagRequired() equal to 1 at least one tag must be chosen; with
                // getCommentRequired() equal to 1 the trimmed remark must be non-empty.
                if (tagList.size() == 0) {
                    ToastUtil.showLongToast(R.string.ysf_evaluation_empty_label);
                    btnSubmit.setEnabled(true);
                    return;
                }
            }
            //校验备注是否是必填项
            if (evaluationOptionEntry.getCommentRequired() == 1) {
                if (TextUtils.isEmpty(remake)) {
                    ToastUtil.showLongToast(R.string.ysf_evaluation_empty_remark);
                    btnSubmit.setEnabled(true);
                    return;
                }
            }
            //解决未解决
            int resolved = 0;
            // Resolved code sent to the server: 0 none, 1 solved, 2 unsolved; the click handlers
            // keep the two flags from both being set.
            if (ysfTvEvaluatorSolve.isSelected()) {
                resolved = 1;
            }
            if (ysfTvEvaluatorUnsolve.isSelected()) {
                resolved = 2;
            }

            // Only the server result changes the buttons here; the attachment's evaluated flag is
            // not set in this class.
            SessionManager.getInstance().getEvaluationManager().doEvaluate(message, evaluation, remake, tagList, evaluationName, resolved, new RequestCallbackWrapper<String>() {
                @Override
                public void onResult(int code, String result, Throwable exception) {
                    // Success locks the card as complete; other codes reaching onResult leave the
                    // button disabled.
                    if (code == ResponseCode.RES_SUCCESS) {
                        ysfBtnEvaluatorBubbleCancel.setVisibility(View.GONE);
                        btnSubmit.setEnabled(false);
                        btnSubmit.setText(R.string.ysf_evaluation_complete);


                    }
                }

                // Failure restores the cancel button and the enabled submit label so the visitor
                // can retry.
                @Override
                public void onFailed(int code) {
                    super.onFailed(code);
                    ysfBtnEvaluatorBubbleCancel.setVisibility(View.VISIBLE);
                    btnSubmit.setEnabled(true);
                    btnSubmit.setText(R.string.ysf_evaluation_bubble_btn_submit);
                }
            });
        } else if (v.getId() == R.id.ysf_tv_evaluator_bubble_unsolve) {
            //显示未解决问题
            if (ysfTvEvaluatorUnsolve.isSelected()) {
                // The tapped toggle flips and the other is cleared, so at most one of the two is
                // selected; tapping a selected one clears both.
                ysfTvEvaluatorUnsolve.setSelected(false);
            } else {
                ysfTvEvaluatorUnsolve.setSelected(true);
            }
            // Code 3 recomputes the resolved value and persists only when it changed.
            ysfTvEvaluatorSolve.setSelected(false);
            updateMsg(3);
        } else if (v.getId() == R.id.ysf_tv_evaluator_bubble_solve) {
            if (ysfTvEvaluatorSolve.isSelected()) {
                ysfTvEvaluatorSolve.setSelected(false);
            } else {
                ysfTvEvaluatorSolve.setSelected(true);
            }
            ysfTvEvaluatorUnsolve.setSelected(false);
            updateMsg(3);
        } else if (v.getId() == R.id.ysf_evaluation_bubble_et_remark) {
            // The remark is edited in a separate dialog seeded with the current text; its result
            // is written back with setText, which fires the watcher.
            EvaluationBubbleRemarkDialog evaluationRemarkDialog = new EvaluationBubbleRemarkDialog(context, etRemark.getText().toString());
            evaluationRemarkDialog.setDoneCallback(new EvaluationBubbleRemarkDialog.DoneCallback() {
                @Override
                public void onfillInDone(String remark) {
                    etRemark.setText(remark);
                }
            });
            evaluationRemarkDialog.show();
        }
    }

    /**
     * 解决与未解决是否是必选项
     */
    private boolean resolveIsNeed() {
        // Passes when the feature is off (enabled 0) or optional (required 0); otherwise one of
        // the two toggles must be selected or a toast prompt is shown.
        if (config.getResolvedEnabled() == 0) {
            return true;
        }
        if (config.getResolvedRequired()==0){
            return true;
        }
        if (!ysfTvEvaluatorSolve.isSelected() && !ysfTvEvaluatorUnsolve.isSelected()) {
            ToastUtil.showToast("请选择本次问题是否解决");
            return false;
        }
        return true;
    }

    /**
     * 是否在有效的时间范围内
     */
    private boolean isInEvaluationTime() {
        // A stored start time of 0 for the session disables the window check.
        long multiTime = UnicornPreferences.getMultiEvaluationTime(String.valueOf(attachment.getSessionId()));
        if (multiTime != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            // getEvaluationTimeout() is in minutes: a start of T and a timeout of 30 give a
            // deadline of T + 1,800,000 ms, checked as inclusive.
            long timeout = multiTime + config.getEvaluationTimeout() * 60L * 1000L;
            if (currentTimeMillis >= timeout) {
                ToastUtil.showToast(R.string.ysf_evaluation_time_out);
                return false;
            }
        }
        return true;
    }

    /**
     * Takes a view position, stores the matching entry index in selectStar, redraws the row, swaps
     * in that entry's tags and score name, and shows the input rows.
     */
    private void onStarSelect(int position) {
        selectStar = processSelectPostion(position);
        for (int i = 0; i < evaluationGroup.getChildCount(); i++) {
            // With exactly two views only the tapped one is lit; otherwise every view up to and
            // including the tapped position is lit, as a star bar.
            if (evaluationGroup.getChildCount() == 2) {
                evaluationGroup.getChildAt(i).setSelected(i == position);
            } else {
                evaluationGroup.getChildAt(i).setSelected(i <= position);
            }
        }
        //渲染tag以及选中状态
        List<String> tagList = config.getEvaluationEntryList().get(selectStar).getTagList();
        // currTagList is the adapter's backing list, so it is replaced in place rather than
        // reassigned.
        currTagList.clear();
        currTagList.addAll(tagList);
        tagAdapter.notifyDataChanged();
        //选中分数
        EvaluationOptionEntry evaluationOptionEntry = config.getEvaluationEntryList().get(selectStar);
        ysfTvEvaluatorSelectScore.setText(evaluationOptionEntry.getName());
        //显示输入框、是否解决和按钮区域
        ysfLlEvaluationDialogRemarkParent.setVisibility(View.VISIBLE);
        // The solved row is only shown here, never hidden, so an earlier visibility from initView
        // is kept when the feature is off.
        if (config.getResolvedEnabled() == 1) {
            ysfLlEvaluatorDialogSolveParent.setVisibility(View.VISIBLE);
        }
        ysf_rl_evaluator_bubble_btn_parent.setVisibility(View.VISIBLE);
        //同步选中值
        updateMsg(0);
    }

    /**
     * Maps a view position to an entry index and back: identity for type 2, otherwise last
     * position minus the value; five stars give 0↔4, 1↔3, 2↔2.
     */
    private int processSelectPostion(int position) {
        if (config.getType() == 2) {
            return position;
        } else if (config.getType() == 3) {
            return 2 - position;
        } else if (config.getType() == 4) {
            return 3 - position;
        }
        return 4 - position;
    }

    /**
     * 点击取消，重置
     */
    private void returnStart() {
        // Clears the lit views, tags, score text and the stored evaluation and tags; remark and
        // resolved values stay in the attachment.
        for (int i = 0; i < evaluationGroup.getChildCount(); i++) {
            evaluationGroup.getChildAt(i).setSelected(false);
        }
        currTagList.clear();
        tagAdapter.notifyDataChanged();
        ysfTvEvaluatorSelectScore.setText("");
        attachment.setEvaluation(SELECTED_NONE);
        attachment.setTagList(null);
        ysfLlEvaluationDialogRemarkParent.setVisibility(View.GONE);
        ysfLlEvaluatorDialogSolveParent.setVisibility(View.GONE);
        ysf_rl_evaluator_bubble_btn_parent.setVisibility(View.GONE);
        // The cancel flag stops initView from auto-selecting a default rating on the next bind.
        attachment.setClickCancel(true);
        // Persists the cleared attachment so the reset survives rebinding.
        NIMClient.getService(YsfService.class).updateMessage(message, true);
    }


    //有改动才会更新
    private void updateMsg(int select) {
        //0绑定数值 1标签 2 文本 3 是否解决
        if (selectStar == SELECTED_NONE) {
            return;
        }
        // Guards against a selectStar left over from a config with more entries than the current
        // one.
        if (selectStar > config.getEvaluationEntryList().size() - 1) {
            return;
        }
        EvaluationOptionEntry evaluationOptionEntry = config.getEvaluationEntryList().get(selectStar);
        boolean isOpate = false;
        // Code 0 stores the chosen entry's value; like code 1 it updates the attachment without
        // persisting.
        if (select == 0) {
            //设置选中值
            int evaluationValue = evaluationOptionEntry.getValue();
            attachment.setEvaluation(evaluationValue);
        } else if (select == 2) {
            // Only a non-empty remark that differs from the stored one counts as a change; the
            // attachment is updated either way.
            if (!TextUtils.isEmpty(etRemark.getText().toString()) && !etRemark.getText().toString().equals(attachment.getRemarks())) {
                isOpate = true;
            }
            attachment.setRemarks(etRemark.getText().toString());
        } else if (select == 3) {
            int resolve = 0;
            if (ysfTvEvaluatorSolve.isSelected()) {
                resolve = 1;
            }
            if (ysfTvEvaluatorUnsolve.isSelected()) {
                resolve = 2;
            }
            // A resolved value equal to the stored one is written back without persisting.
            if (attachment.getEvaluation_resolved() != resolve) {
                isOpate = true;
            }
            attachment.setEvaluation_resolved(resolve);
        } else if (select == 1) {
            // Positions are turned into names using the chosen entry's tag list, replacing the
            // attachment's list.
            Set<Integer> integers = selectTagPosition[selectStar];
            List<String> tagList = new ArrayList<>(integers.size());
            for (Integer integer : integers) {
                tagList.add(evaluationOptionEntry.getTagList().get(integer));
            }
            attachment.setTagList(tagList);
        }
        // Only codes 2 and 3 can set this flag, so only remark and resolved changes are written
        // through YsfService here.
        if (isOpate) {
            NIMClient.getService(YsfService.class).updateMessage(message, true);
        }
    }


    /**
     * A positive msgItemBackgroundLeft from UICustomization wins; zero, a negative value or no
     * customization falls back to the default left bubble.
     */
    protected int leftBgResId() {
        UICustomization uiCustomization = UnicornImpl.getOptions().uiCustomization;
        return uiCustomization != null && uiCustomization.msgItemBackgroundLeft > 0 ?
                uiCustomization.msgItemBackgroundLeft : R.drawable.ysf_msg_back_left_selector;
    }

    /**
     * Same rule as leftBgResId, using msgItemBackgroundRight and the default right bubble.
     */
    protected int rightBgResId() {
        UICustomization uiCustomization = UnicornImpl.getOptions().uiCustomization;
        return uiCustomization != null && uiCustomization.msgItemBackgroundRight > 0 ?
                uiCustomization.msgItemBackgroundRight : R.drawable.ysf_msg_blue_back_rigth_selector;
    }

    /**
     * Both overrides return 0, and bindContentView sets the bubble itself from leftBgResId or
     * rightBgResId.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

}
