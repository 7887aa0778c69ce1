/*
 * Shows a bottom-anchored rating dialog. The user picks a rating from a row of thumb or star
 * icons, toggles tags offered for that rating, can mark the issue solved or unsolved and can type
 * a remark; submit passes the result to an OnEvaluationDialogListener. The config comes from an
 * earlier EvaluationAttachment when it has an entry list, otherwise from the session's evaluation
 * manager, and that attachment's rating, resolve state, remark and tags are shown again. For star
 * types the leftmost icon maps to the last config entry, so processSelectPostion converts display
 * positions to entry indexes and back. Showing the dialog registers it with the evaluation
 * manager, and cancelling clears that registration.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.api.evaluation.entry.EvaluationOptionEntry;
import com.qiyukf.unicorn.ysfkit.unicorn.model.CompanySettingResponse;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.EvaluationConfig;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.request.EvaluationAttachment;
import com.qiyukf.unicorn.ysfkit.unicorn.session.SessionManager;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.util.KeyboardUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ToastUtil;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.dialog.UnicornDialog;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout.FlowLayout;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout.TagAdapter;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own click, show and cancel listener: init registers the show and cancel callbacks,
 * and findView sets the click listener on the close button, the submit button and the two resolve
 * toggles.
 */
public class EvaluationDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnCancelListener {

    /**
     * Marks "no rating chosen"; selectStar starts at this value, and submit returns early while it
     * holds.
     */
    private static final int SELECTED_NONE = -1;

    private Context context;
    private OnEvaluationDialogListener mEvaluationDialogListener;
    private View contentView;
    private ImageView ivClose;
    private ScrollView scrollView;
    private EditText etRemark;
    private Button btnSubmit;
    private LinearLayout ysfLlEvaluationDialogRemarkParent;
    private LinearLayout ysfLlEvaluatorDialogSolveParent;
    private ScrollView ysfSlEvaluatorDialogParent;
    private TextView ysfTvEvaluatorSelectScore;
    private LinearLayout evaluationGroup;
    private TextView ysfTvEvaluatorSolve;
    private TextView ysfTvEvaluatorUnsolve;
    private TextView ysfTvEvaluatorRemarkWordCount;

    /**
     * Holds the chosen rating as an index into config's entry list, not as the icon's display
     * position.
     */
    private int selectStar = SELECTED_NONE;

    /**
     * Set only by the first constructor; when non-null, initView shows its rating, resolve state,
     * remark and tags again.
     */
    private EvaluationAttachment attachment;

    private EvaluationConfig config;

    // 点评标签列表展示区
    private TagFlowLayout tagLayout;
    /**
     * Backs tagAdapter and is refilled with the current entry's tags by onStarSelect. It is
     * declared above tagAdapter, so the initializer that hands it to the adapter already sees a
     * non-null list.
     */
    private List<String> currTagList = new ArrayList<>();

    /**
     * Set only by the second constructor, and used only to look up the config from the evaluation
     * manager.
     */
    private String exchange;

    /**
     * One set per config entry, indexed by entry index, holding positions in that entry's tag
     * list. Because each entry has its own set, switching ratings keeps the tag picks made under
     * each rating, while submit reads only the set at selectStar.
     */
    private Set<Integer>[] selectTagPosition;
    private View ysfViewEvaluatorShadow;
    private String lastRemark;
    private int lastSource;

    /**
     * Path for an earlier evaluation: the attachment's config is reused when it has an entry list,
     * and initView shows the earlier answers. The listener fields are assigned before init runs,
     * because field initializers execute after super and before the rest of the constructor body.
     */
    public EvaluationDialog(Context context, EvaluationAttachment attachment) {
        super(context, R.style.ysf_popup_dialog_style);
        this.context = context;
        this.attachment = attachment;
        this.lastRemark = attachment.getRemarks();
        this.lastSource = attachment.getEvaluation();
        init();
    }

    /**
     * Path for a new evaluation: there are no earlier answers, so initView uses its defaults, and
     * the config is looked up by exchange.
     */
    public EvaluationDialog(Context context, String exchange) {
        super(context, R.style.ysf_popup_dialog_style);
        this.context = context;
        this.exchange = exchange;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the screen width, sizes to its content and sits at the bottom edge.
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(windowParams);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Registers this dialog as the current one with the evaluation manager while it is
        // showing.
        SessionManager.getInstance().getEvaluationManager().setEvaluationDialog(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Clears that registration. The close path reaches it through cancel(), since
        // setCancelable(false) keeps the back key and outside touches from cancelling.
        SessionManager.getInstance().getEvaluationManager().setEvaluationDialog(null);
    }

    private void init() {
        if (attachment != null) {
            config = attachment.getEvaluationConfig();
        }
        // Falls back to the manager when the attachment gives no config or a config without
        // entries. From here on, config and its entry list must be non-null, because the next line
        // sizes the tag sets from that list.
        if (config == null || config.getEvaluationEntryList() == null) {
            config = SessionManager.getInstance().getEvaluationManager().getEvaluationConfig(exchange);
        }
        // An empty HashSet for every entry, so later code can index any entry index without a null
        // check.
        selectTagPosition = new Set[config.getEvaluationEntryList().size()];
        for (int i = 0; i < selectTagPosition.length; i++) {
            selectTagPosition[i] = new HashSet<>();
        }

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_evaluation, null);
        setContentView(contentView);

        setCancelable(false);
        setOnShowListener(this);
        setOnCancelListener(this);
        // findView must run before initView: choosing the initial rating touches the icon group,
        // tag layout and text views looked up there. The text watcher is also attached in
        // findView, so echoing a remark in initView already updates the word counter.
        findView();
        initView();
    }

    private void findView() {
        ivClose = (ImageView) contentView.findViewById(R.id.ysf_evaluation_dialog_close);
        scrollView = (ScrollView) contentView.findViewById(R.id.scroll_view);
        etRemark = (EditText) contentView.findViewById(R.id.ysf_evaluation_dialog_et_remark);
        btnSubmit = (Button) contentView.findViewById(R.id.ysf_btn_submit);
        ysfSlEvaluatorDialogParent = (ScrollView) contentView.findViewById(R.id.ysf_sl_evaluator_dialog_parent);
        ysfTvEvaluatorSelectScore = (TextView) contentView.findViewById(R.id.ysf_tv_evaluator_select_score);
        evaluationGroup = (LinearLayout) contentView.findViewById(R.id.ysf_evaluation_dialog_radio_group);
        ysfTvEvaluatorSolve = (TextView) contentView.findViewById(R.id.ysf_tv_evaluator_solve);
        ysfTvEvaluatorUnsolve = (TextView) contentView.findViewById(R.id.ysf_tv_evaluator_unsolve);
        ysfTvEvaluatorRemarkWordCount = (TextView) contentView.findViewById(R.id.ysf_tv_evaluator_remark_word_count);
        ysfLlEvaluationDialogRemarkParent = (LinearLayout) contentView.findViewById(R.id.ysf_ll_evaluation_dialog_remark_parent);
        ysfLlEvaluatorDialogSolveParent = (LinearLayout) contentView.findViewById(R.id.ysf_ll_evaluator_dialog_solve_parent);
        ysfViewEvaluatorShadow = contentView.findViewById(R.id.ysf_view_evaluator_shadow);
        tagLayout = (TagFlowLayout) contentView.findViewById(R.id.ysf_evaluation_tag_layout);

        ivClose.setOnClickListener(this);
        etRemark.setOnTouchListener(onTouchListener);
        btnSubmit.setOnClickListener(this);


        // The adapter shares currTagList, which stays empty until onStarSelect fills it.
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(tagClickListener);
        etRemark.addTextChangedListener(watcher);

        ysfTvEvaluatorSolve.setOnClickListener(this);
        ysfTvEvaluatorUnsolve.setOnClickListener(this);

        // 自定义UI
        if (UIConfigManager.getInstance().isOpenUICustom()) {
            CompanySettingResponse companySetting = UIConfigManager.getInstance().getCompanySettingResponse();
            // 提交按钮自定义
            btnSubmit.setBackgroundDrawable(UIConfigUtil.getThemeBtnBack(companySetting.getDialogColor()));
            // 是否解决自定义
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
            btnSubmit.setBackgroundResource(R.drawable.ysf_evaluation_dialog_btn_submit_bg_selector);
        }

        // 自定义样式自定义
        UIConfigManager.getInstance().processStyleColor(btnSubmit);
    }

    private void initView() {
        int type = config.getType();
        List<EvaluationOptionEntry> evaluationEntryList = config.getEvaluationEntryList();
        List<EvaluationItemInfo> evaluationItemInfos = new ArrayList<>();
        // Type 2 gives two thumb icons, types 3 and 4 give three and four stars, and any other
        // value gives five stars. The entry list must hold at least that many entries, or get
        // throws.
        if (type == 2) {
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_sorce_up_hand));
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_score_down_hand));
        } else if (type == 3) {
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
        } else if (type == 4) {
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(3).getName(), R.drawable.ysf_back_evaluator_star));
        } else {
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(0).getName(), R.drawable.ysf_back_evaluator_star));
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(1).getName(), R.drawable.ysf_back_evaluator_star));
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(2).getName(), R.drawable.ysf_back_evaluator_star));
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(3).getName(), R.drawable.ysf_back_evaluator_star));
            evaluationItemInfos.add(new EvaluationItemInfo(evaluationEntryList.get(4).getName(), R.drawable.ysf_back_evaluator_star));
        }

        int lastPosition = SELECTED_NONE;
        for (final EvaluationItemInfo evaluationItemInfo : evaluationItemInfos) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(evaluationItemInfo.getImage());
            // index is this icon's display position; the click hands it to onStarSelect, which
            // maps it to an entry index.
            final int index = evaluationItemInfos.indexOf(evaluationItemInfo);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStarSelect(index);
                    setSubmitBtnEnabled(true);
                }
            });
            // Each icon is 40dp square, with a 9dp margin on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(40), ScreenUtils.dp2px(40));
            layoutParams.setMargins(ScreenUtils.dp2px(9), 0, ScreenUtils.dp2px(9), 0);
            evaluationGroup.addView(imageView, layoutParams);

            // An earlier rating of 0 counts as none. When it equals the value of the entry at
            // index, lastPosition stores the display position of that entry. For example, with
            // five stars and a match at entry 1, lastPosition is 4 - 1 = 3, and onStarSelect(3)
            // maps back to entry 1.
            if (attachment != null && attachment.getEvaluation() != 0) {
                if (attachment.getEvaluation() == evaluationEntryList.get(index).getValue()) {
                    lastPosition = processSelectPostion(index);
                }
            }

        }
        if (lastPosition != SELECTED_NONE) {
            onStarSelect(lastPosition);
        } else {
            // Without an earlier rating, every default maps to entry index 0: type 2 keeps
            // position 0, while type 3 gives 2 - 2, type 4 gives 3 - 3 and five stars give 4 - 4.
            // For the star types this is the rightmost icon, so every star is lit.
            int defaultValue;
            if (config.getType() == 2) {
                defaultValue = 0;
            } else if (config.getType() == 3) {
                defaultValue = 2;
            } else if (config.getType() == 4) {
                defaultValue = 3;
            } else {
                defaultValue = 4;
            }
            onStarSelect(defaultValue);
        }

        if (config.getResolvedEnabled() == 1) {
            ysfLlEvaluatorDialogSolveParent.setVisibility(View.VISIBLE);
        } else {
            ysfLlEvaluatorDialogSolveParent.setVisibility(View.GONE);
        }
        // An earlier resolve state of 1 preselects "solved", 2 preselects "unsolved", and any
        // other value leaves both unselected.
        if (attachment != null && attachment.getEvaluation_resolved() == 1) {
            ysfTvEvaluatorSolve.setSelected(true);
            ysfTvEvaluatorUnsolve.setSelected(false);
        } else if (attachment != null && attachment.getEvaluation_resolved() == 2) {
            ysfTvEvaluatorUnsolve.setSelected(true);
            ysfTvEvaluatorSolve.setSelected(false);
        } else {
            ysfTvEvaluatorSolve.setSelected(false);
            ysfTvEvaluatorUnsolve.setSelected(false);
        }
        // 点评备注回显字数统计
        if (attachment != null && !TextUtils.isEmpty(attachment.getRemarks())) {
            ysfTvEvaluatorRemarkWordCount.setText(attachment.getRemarks().length() + "/200");
        } else {
            ysfTvEvaluatorRemarkWordCount.setText("0/200");
        }
        // The labeled block skips the echo when there is no attachment, or when the attachment has
        // neither a remark nor a rating. setText goes through the watcher, which rewrites the
        // counter.
        remarkEcho:
        {
            if (attachment == null || (TextUtils.isEmpty(attachment.getRemarks()) && attachment.getEvaluation() == 0)) {
                break remarkEcho;
            }
            // 回显上次的评论内容
            if (!TextUtils.isEmpty(attachment.getRemarks())) {
                etRemark.setText(attachment.getRemarks());
            }
        }
        // Runs only when the earlier rating matched an entry, so attachment is non-null here. Each
        // earlier tag text that the matched entry still offers is stored by its position in that
        // entry's list; texts the entry no longer offers are dropped.
        if (lastPosition != SELECTED_NONE) {
            List<String> preTagList = attachment.getTagList();
            int evaluationLevel = processSelectPostion(lastPosition);
            EvaluationOptionEntry entry = config.getEvaluationEntryList().get(evaluationLevel);
            if (preTagList == null) {
                return;
            }
            for (String tag : preTagList) {
                if (entry.getTagList().contains(tag)) {
                    selectTagPosition[processSelectPostion(lastPosition)].add(entry.getTagList().indexOf(tag));
                }
            }
            // Redraws the tags so the restored picks appear selected.
            tagAdapter.notifyDataChanged();
        }
    }

    /**
     * Without a listener, the submit branch in onClick is never taken.
     */
    public void setOnEvaluationDialogListener(OnEvaluationDialogListener listener) {
        mEvaluationDialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every handled click, before the branches run.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        if (v == ivClose) {
            // 内容为空则直接退出
            if (etRemark.length() != 0) {
                // The dialog's content is hidden while the confirmation shows. The first button
                // (which == 0) cancels; the other one makes the content visible again.
                contentView.setVisibility(View.GONE);
                String msg;
                if (config.isEnableEvaluationMuttimes()) {
                    msg = context.getString(R.string.ysf_evaluation_dialog_message_multi);
                } else {
                    msg = context.getString(R.string.ysf_evaluation_dialog_message);
                }
                UnicornDialog.showDoubleBtnDialog(context, null, msg, context.getString(R.string.ysf_yes), context.getString(R.string.ysf_no), false, new UnicornDialog.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (which == 0) {
                            cancel();
                        } else {
                            contentView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                cancel();
            }
        } else if (v.getId() == R.id.ysf_btn_submit && mEvaluationDialogListener != null) {
            if (selectStar == SELECTED_NONE) {
                return;
            }
            // resolveIsNeed shows its own toast when it returns false.
            if (!resolveIsNeed()) {
                return;
            }

            // selectStar already holds an entry index, so the entry is read directly.
            int sourceIndex = selectStar;
            EvaluationOptionEntry entry = config.getEvaluationEntryList().get(sourceIndex);
            int source = entry.getValue();
            String content = entry.getName();
            Set<Integer> checkedTagPositions = selectTagPosition[selectStar];
            // Tag texts are looked up from the chosen entry by their stored positions, in the
            // HashSet's iteration order rather than the order they were clicked.
            List<String> checkedTags = new ArrayList<>(checkedTagPositions.size());
            for (Integer tag : checkedTagPositions) {
                checkedTags.add(entry.getTagList().get(tag));
            }

            // 2 when "unsolved" is selected, 1 when "solved" is selected, and 0 when neither is;
            // the toggles clear each other, so both are never selected together.
            int resolveState = ysfTvEvaluatorUnsolve.isSelected() ? 2 : ysfTvEvaluatorSolve.isSelected() ? 1 : 0;
            // The remark is trimmed, so a remark of only spaces counts as empty for the
            // required-comment check.
            String remark = etRemark.getText().toString().trim();

            // The tag and comment requirements come from the chosen entry's own flags; each
            // failure shows a toast and leaves the dialog open.
            if (entry.getTagRequired() == 1 &&
                    checkedTags.size() == 0) {
                ToastUtil.showLongToast(R.string.ysf_evaluation_empty_label);
                return;
            }
            if (entry.getCommentRequired() == 1 && TextUtils.isEmpty(remark)) {
                ToastUtil.showLongToast(R.string.ysf_evaluation_empty_remark);
                return;
            }

            // 走到这里说明选过
            mEvaluationDialogListener.onSubmit(source, checkedTags, remark, content, resolveState);
        } else if (v.getId() == R.id.ysf_tv_evaluator_unsolve) {
            // Each toggle flips its own state and clears the other, so clicking an already
            // selected toggle leaves neither selected.
            if (ysfTvEvaluatorUnsolve.isSelected()) {
                ysfTvEvaluatorUnsolve.setSelected(false);
            } else {
                ysfTvEvaluatorUnsolve.setSelected(true);
            }
            ysfTvEvaluatorSolve.setSelected(false);
            setSubmitBtnEnabled(true);
        } else if (v.getId() == R.id.ysf_tv_evaluator_solve) {
            if (ysfTvEvaluatorSolve.isSelected()) {
                ysfTvEvaluatorSolve.setSelected(false);
            } else {
                ysfTvEvaluatorSolve.setSelected(true);
            }
            ysfTvEvaluatorUnsolve.setSelected(false);
            setSubmitBtnEnabled(true);
        }
    }

    /**
     * Returns true when the resolve section is off (0) or not required. Otherwise it returns true
     * only when a toggle is selected, and shows a toast asking the user to choose one when neither
     * is.
     */
    private boolean resolveIsNeed() {
        if (config.getResolvedEnabled() == 0) {
            return true;
        } else {
            if (config.getResolvedRequired() == 0) {
                return true;
            } else if (ysfTvEvaluatorSolve.isSelected() || ysfTvEvaluatorUnsolve.isSelected()) {
                return true;
            } else {
                ToastUtil.showToast("请选择本次问题是否解决");
                return false;
            }
        }
    }

    /**
     * The null check lets callers use this before findView has bound the button.
     */
    public void setSubmitBtnEnabled(boolean enabled) {
        if (btnSubmit != null) {
            btnSubmit.setEnabled(enabled);
        }
    }

    /**
     * Changes only the submit label, to the submitting or the normal text; the enabled state stays
     * as it is.
     */
    public void setIsSubmitting(boolean isSubmitting) {
        if (btnSubmit != null) {
            btnSubmit.setText(isSubmitting ? R.string.ysf_evaluation_btn_submitting : R.string.ysf_evaluation_btn_submit);
        }
    }

    /**
     * Takes a display position and stores the mapped entry index in selectStar. Type 2 lights only
     * the clicked icon, while star types light every icon up to it: with five stars, position 2
     * lights icons 0 to 2 and selects entry 4 - 2 = 2.
     */
    private void onStarSelect(int position) {
        selectStar = processSelectPostion(position);

        setSubmitBtnEnabled(true);
        for (int i = 0; i < evaluationGroup.getChildCount(); i++) {
            if (config.getType() == 2) {
                evaluationGroup.getChildAt(i).setSelected(i == position);
            } else {
                evaluationGroup.getChildAt(i).setSelected(i <= position);
            }
        }
        final List<String> tagList = config.getEvaluationEntryList().get(selectStar).getTagList();
        currTagList.clear();
        // The shadow is reset first, so it shows only while the current entry has more than 8
        // tags.
        ysfViewEvaluatorShadow.setVisibility(View.GONE);
        // 按标签数量设置标签区scrollview的高度
        if (tagList.size() > 8) {
            // 标签过多时高度固定并显示阴影，其余滑动查看
            ysfViewEvaluatorShadow.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams contentLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(155));
            scrollView.setLayoutParams(contentLayoutParam);
        } else if (tagList.size() > 6) {
            FrameLayout.LayoutParams contentLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(155));
            scrollView.setLayoutParams(contentLayoutParam);
        } else if (tagList.size() > 4) {
            FrameLayout.LayoutParams contentLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(117));
            scrollView.setLayoutParams(contentLayoutParam);
        } else if (tagList.size() > 2) {
            FrameLayout.LayoutParams contentLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(79));
            scrollView.setLayoutParams(contentLayoutParam);
        } else if (tagList.size() > 0) {
            FrameLayout.LayoutParams contentLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(41));
            scrollView.setLayoutParams(contentLayoutParam);
        } else {
            FrameLayout.LayoutParams contentLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            scrollView.setLayoutParams(contentLayoutParam);
        }
        // The list object the adapter holds is refilled rather than replaced, and the adapter is
        // then notified to redraw.
        currTagList.addAll(tagList);
        tagAdapter.notifyDataChanged();
        // The score label shows the chosen entry's name.
        ysfTvEvaluatorSelectScore.setText(config.getEvaluationEntryList().get(selectStar).getName());

        ysfLlEvaluationDialogRemarkParent.setVisibility(View.VISIBLE);
        // This only shows the resolve section; it never hides it, because initView already set its
        // visibility from the config.
        if (config.getResolvedEnabled() == 1) {
            ysfLlEvaluatorDialogSolveParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a display position to an entry index, and an entry index back to a display position,
     * because the mapping is its own inverse. Type 2 keeps the value; types 3 and 4 subtract it
     * from 2 or 3, and any other type subtracts it from 4. With five stars, position 0 gives entry
     * 4, and entry 4 gives position 0.
     */
    private int processSelectPostion(int position) {
        int evaluationlevel;
        if (config.getType() == 2) {
            evaluationlevel = position;
        } else {
            if (config.getType() == 3) {
                evaluationlevel = 2 - position;
            } else if (config.getType() == 4) {
                evaluationlevel = 3 - position;
            } else {
                evaluationlevel = 4 - position;
            }
        }
        return evaluationlevel;

    }

    /**
     * Every touch on the remark field posts a scroll of the outer scroll view to its bottom 200ms
     * later. Returning false leaves the event to the EditText, so it still takes focus and places
     * the cursor.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            etRemark.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ysfSlEvaluatorDialogParent.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 200);
            return false;
        }
    };

    /**
     * The first argument is the chosen entry's configured value, not a list index, and
     * resolveState is the 0, 1 or 2 worked out in onClick.
     */
    public interface OnEvaluationDialogListener {
        /**
         * @param index   满意度值
         * @param tags    标签list
         * @param remarks 评论内容
         * @param content 满意度label
         */
        void onSubmit(int index, List<String> tags, String
                remarks, String content, int resolveState);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter follows the current length, for example "37/200" for 37 characters.
            int size = s.length();
            ysfTvEvaluatorRemarkWordCount.setText(size + "/200");
            // Typing enables submit again once a rating is chosen.
            if (selectStar != SELECTED_NONE) {
                setSubmitBtnEnabled(true);
            }
        }
    };

    /**
     * Each tag view's selected state comes from the current entry's set, so picks saved under a
     * rating show again when the user returns to it. selectStar is always set before currTagList
     * gets any tags, so the array index is valid.
     */
    private TagAdapter<String> tagAdapter = new TagAdapter<String>(currTagList) {
        @Override
        public View getView(FlowLayout parent, int position, String checkedTag) {
            View tagItemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_evaluation_tag_item, parent, false);
            TextView textView = (TextView) tagItemLayout.findViewById(R.id.ysf_tag_text);
            textView.setText(checkedTag);
            textView.setSelected(selectTagPosition[selectStar].contains(position));
            // 自定义标签气泡文字颜色以及背景
            // 自定义UI
            if (UIConfigManager.getInstance().isOpenUICustom()) {
                textView.setTextColor(UIConfigUtil.getCustomColorList(
                        UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor(),
                        context.getResources().getColor(R.color.ysf_grey_999999)));
                textView.setBackgroundDrawable(UIConfigUtil.getStrokeEvaluatorTagBtnBack(UIConfigManager.getInstance().getCompanySettingResponse().getDialogColor()));
            }
            return tagItemLayout;
        }
    };

    /**
     * Toggles the clicked tag view and adds or removes its position in the current entry's set,
     * keeping the view and the stored picks in step; any tag click also enables submit.
     */
    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            TextView textView = (TextView) view.findViewById(R.id.ysf_tag_text);
            if (!textView.isSelected()) {
                textView.setSelected(true);
                selectTagPosition[selectStar].add(position);
            } else {
                textView.setSelected(false);
                selectTagPosition[selectStar].remove(position);
            }
            setSubmitBtnEnabled(true);
            return true;
        }
    };
}
