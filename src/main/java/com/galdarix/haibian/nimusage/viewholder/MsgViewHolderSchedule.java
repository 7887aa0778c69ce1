/*
 * Draws a schedule card carried in a chat message's attachment and lets the user act on it.
 * bindContentView reads the attachment's content, fills the title and time, then picks one of the
 * show methods from the action type, the schedule status and whether the end time has passed. Each
 * show method resets the visibility of the sections it uses because the holder is reused for other
 * messages. Reply buttons on create cards call the server, and on success updateScheduleStatus
 * writes the new status into the attachment, saves the message and asks for a redraw. Cancel cards
 * flag messages about the same schedule, both in the adapter list and in up to 100 older messages,
 * so that scan runs once. The attachment field is shared state: bindContentView fills it, and the
 * later callbacks read it.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.galdarix.dcmsdk.data.model.ApiErrorBean;
import com.galdarix.dcmsdk.http.HttpHelper;
import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.session.ScheduleAttachment;
import com.galdarix.haibian.ui.addressbook.UserInfoActivity;
import com.galdarix.haibian.ui.schedule.ScheduleDetailActivity;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.IMClientUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Relies on the inherited message, view, context and adapter fields and on refreshMessage and
 * refreshViewHolderByIndex from its base classes.
 */
public class MsgViewHolderSchedule extends MsgViewHolderDCMBase {

    private LinearLayout layoutContent;
    private RelativeLayout layoutScheduleTitle;
    private LinearLayout layoutScheduleCreator; //schedule creator user info
    private LinearLayout layoutScheduleMembers; //schedule member user info

    private TextView scheduleName;//日程标题
    private TextView scheduleTime; //日程时间
    private TextView scheduleCreator; //创建人
    private TextView scheduleMembers; //用户列表
    private TextView scheduleMemberCount; //用户数量
    private TextView shoulderOperator;//日程操作人名
    private TextView shoulderTitle;//日程操作人动作字段

    /**
     * layoutDetails holds the details link shown on expired or invalid cards, and layoutAction
     * holds the action1 and action2 buttons shown on create and update cards.
     */
    private LinearLayout layoutDetails; //日程详情
    private LinearLayout layoutAction; //日程动作
    private TextView action1, action2;

    /**
     * Set on each bind from the current message and read later by updateScheduleStatus,
     * checkAttachment and showCancelMeView, so those only act on the right card once
     * bindContentView has run for it.
     */
    private ScheduleAttachment attachment;

    public MsgViewHolderSchedule(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Looks up each child once per holder. The ids must exist in the layout returned by
     * getContentResId, because a missing id gives null and the later setters would throw
     * NullPointerException.
     */
    @Override
    public void inflateContentView() {
        shoulderOperator = (TextView) view.findViewById(R.id.text_shoulder_name);
        shoulderTitle = (TextView) view.findViewById(R.id.text_shoulder_title);
        scheduleName = (TextView) view.findViewById(R.id.text_schedule_name);

        layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
        scheduleTime = (TextView) view.findViewById(R.id.text_schedule_date);
        layoutScheduleCreator = (LinearLayout) view.findViewById(R.id.layout_schedule_creator);
        scheduleCreator = (TextView) view.findViewById(R.id.text_schedule_creator);
        layoutScheduleMembers = (LinearLayout) view.findViewById(R.id.layout_schedule_member);
        scheduleMembers = (TextView) view.findViewById(R.id.text_schedule_members);
        scheduleMemberCount = (TextView) view.findViewById(R.id.text_schedule_count);
        layoutScheduleTitle = (RelativeLayout) view.findViewById(R.id.layout_schedule_title);
        layoutDetails = (LinearLayout) view.findViewById(R.id.layout_details);

        layoutAction = (LinearLayout) view.findViewById(R.id.layout_action);
        action1 = (TextView) view.findViewById(R.id.action1);
        action2 = (TextView) view.findViewById(R.id.action2);

    }

    @Override
    public void bindContentView() {

        // With no attachment or no content, the method returns before touching any view, so the
        // views keep whatever a previous bind left in them.
        if (message.getAttachment() == null) {
            return;
        }

        // The cast throws ClassCastException if the attachment is of another type.
        attachment = (ScheduleAttachment) message.getAttachment();

        if (attachment.contentMsg == null) {
            return;
        }

        ScheduleAttachment.ScheduleContent content = attachment.contentMsg;

        // Cards with the cancel action type or the cancelled status do nothing on click. All other
        // cards open the detail screen.
        layoutContent.setOnClickListener(v -> {
            if (content.actionType == ScheduleAttachment.SCHEDULE_ACTION_TYPE_CANCEL
                    || content.scheduleStatus == ScheduleAttachment.SCHEDULE_STATUS_CANCEL) {
                //日程取消，卡片不可点击
            } else {
                toScheduleView(content.scheduleId);
            }
        });

        scheduleName.setText(content.scheduleName);
        // Clears all paint flags so that a strike-through set on a previous bind of this reused
        // view, by showCancelView or by an invalid status, does not carry over.
        scheduleName.getPaint().setFlags(0);
        // The time text is set only when both ends are present. timeType 0 gives a date-range
        // format and any other value gives a time-range format.
        if (content.startTime != null && content.endTime != null) {
            if (content.timeType == 0) { //全天
                scheduleTime.setText(TimeUtil.getTimeDate(content.startTime, content.endTime));
            } else {
                scheduleTime.setText(TimeUtil.getTimeTime(content.startTime, content.endTime));
            }
        }

        // Expire cards and cancel cards each have one fixed layout. Create and update cards depend
        // on the end time. An action type outside these four leaves the sections as they were.
        if (content.actionType == ScheduleAttachment.SCHEDULE_ACTION_TYPE_EXPIRE) { //日程过期
            showExpireView(content);
        } else if (content.actionType == ScheduleAttachment.SCHEDULE_ACTION_TYPE_CREATE) { //日程创建
            // For example, a create card whose endTime is one minute in the past fails
            // isScheduleActive and gets the expired layout, without reply buttons.
            if (isScheduleActive(content.endTime)) {
                showCreateView(content);
            } else {
                showInactivationView(content);
            }

        } else if (content.actionType == ScheduleAttachment.SCHEDULE_ACTION_TYPE_UPDATE) { //日程更新
            // An update with the cancelled status comes before the expiry check, so the cancel
            // layout wins even for past schedules.
            if (content.scheduleStatus == ScheduleAttachment.SCHEDULE_STATUS_CANCEL) {
                showCancelMeView(content);
            } else if (isScheduleActive(content.endTime)) {
                showUpdateView(content);
            } else {
                showInactivationView(content);
            }
        } else if (content.actionType == ScheduleAttachment.SCHEDULE_ACTION_TYPE_CANCEL) { //日程取消
            showCancelView(content);
        }
    }

    /**
     * 显示日程过期
     *
     * @param content
     */
    private void showExpireView(ScheduleAttachment.ScheduleContent content) {
        // Shows the server-supplied shoulder title without an operator name. It hides the creator,
        // members and buttons and offers only the details link, which opens the detail screen just
        // as a card click does.
        shoulderTitle.setText(content.shoulderTitle);
        shoulderOperator.setVisibility(View.GONE);
        layoutScheduleTitle.setBackgroundResource(R.drawable.bg_view_schedule_title);
        layoutScheduleCreator.setVisibility(View.GONE);
        layoutScheduleMembers.setVisibility(View.GONE);
        layoutDetails.setVisibility(View.VISIBLE);
        layoutDetails.setOnClickListener(v -> {
            toScheduleView(content.scheduleId);
        });
        layoutAction.setVisibility(View.GONE);
    }

    /**
     * 显示日程创建
     *
     * @param content
     */
    private void showCreateView(ScheduleAttachment.ScheduleContent content) {
        // Shows the operator and creator names, the member line and the action row. Tapping the
        // creator opens their profile by accid. content.operator and content.creator must be
        // non-null here.
        shoulderOperator.setVisibility(View.VISIBLE);
        shoulderOperator.setText(content.operator.name);
        shoulderTitle.setText(content.shoulderTitle);
        layoutScheduleTitle.setBackgroundResource(R.drawable.bg_view_schedule_title);
        layoutScheduleCreator.setVisibility(View.VISIBLE);
        scheduleCreator.setText(content.creator.name);
        scheduleCreator.setOnClickListener(v -> {
            UserInfoActivity.Companion.start(v.getContext(), content.creator.accid);
        });
        showMembers(content);
        layoutAction.setVisibility(View.VISIBLE);
        layoutDetails.setVisibility(View.GONE);
        // Runs last because, for a status that is not pending, confirmed or refused, it hides the
        // action row and shows the details link again, overriding the two lines above.
        checkScheduleStatus(content.scheduleStatus, content.scheduleId);
    }

    /**
     * 显示日程更新
     *
     * @param content
     */
    private void showUpdateView(ScheduleAttachment.ScheduleContent content) {
        // Update cards show one button that opens the detail screen. action2 is hidden and the
        // creator and member lines are left out.
        shoulderOperator.setVisibility(View.VISIBLE);
        shoulderOperator.setText(content.operator.name);
        shoulderTitle.setText(content.shoulderTitle);
        layoutScheduleTitle.setBackgroundResource(R.drawable.bg_view_schedule_title);
        layoutScheduleCreator.setVisibility(View.GONE);
        layoutScheduleMembers.setVisibility(View.GONE);
        layoutDetails.setVisibility(View.GONE);
        layoutAction.setVisibility(View.VISIBLE);
        action1.setText(R.string.text_schedule_show_update);
        action1.setOnClickListener(v -> {
            toScheduleView(content.scheduleId);
        });
        action2.setVisibility(View.GONE);
    }

    /**
     * 显示日程取消
     *
     * @param content
     */
    private void showCancelMeView(ScheduleAttachment.ScheduleContent content) {
        // Uses the greyed overdue background and hides each section below the title.
        shoulderOperator.setVisibility(View.VISIBLE);
        shoulderOperator.setText(content.operator.name);
        shoulderTitle.setText(content.shoulderTitle);
        layoutScheduleTitle.setBackgroundResource(R.drawable.bg_view_schedule_title_overdue);
        layoutScheduleCreator.setVisibility(View.GONE);
        layoutScheduleMembers.setVisibility(View.GONE);
        layoutDetails.setVisibility(View.GONE);
        layoutAction.setVisibility(View.GONE);
        // hasActionChecked is saved with the message, so the related-message scan runs on the
        // first bind after the cancel arrives. It is skipped on later binds once any match has set
        // the flag, and the card's own message normally matches itself when it is in the adapter
        // list.
        if (!attachment.contentMsg.hasActionChecked) {
            updateCancel();
        }
    }

    private void showCancelView(ScheduleAttachment.ScheduleContent content) {
        // Strikes through the title, then reuses the cancel layout. bindContentView clears the
        // strike-through again at the next bind.
        scheduleName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        showCancelMeView(content);
    }

    /**
     * 显示日程失效
     *
     * @param content
     */
    private void showInactivationView(ScheduleAttachment.ScheduleContent content) {
        // Used when a create or update card's end time has passed or is missing. The title is a
        // fixed expired text rather than content.shoulderTitle. Creator and members stay visible,
        // no buttons are shown, and the details link opens the detail screen.
        shoulderOperator.setVisibility(View.GONE);
        shoulderTitle.setText("日程已过期");
        layoutScheduleTitle.setBackgroundResource(R.drawable.bg_view_schedule_title_overdue);
        layoutScheduleCreator.setVisibility(View.VISIBLE);
        scheduleCreator.setText(content.creator.name);
        scheduleCreator.setOnClickListener(v -> {
            UserInfoActivity.Companion.start(v.getContext(), content.creator.accid);
        });
        showMembers(content);
        layoutAction.setVisibility(View.GONE);
        layoutDetails.setVisibility(View.VISIBLE);
        layoutDetails.setOnClickListener(v -> {
            toScheduleView(content.scheduleId);
        });
    }

    /**
     * Called from the reply callbacks and from dealOptionError. Writes the status into the cached
     * attachment, sets it back on the message, saves the message through MsgService, then calls
     * refreshMessage. On the next bind checkScheduleStatus picks the buttons for the new status.
     * For example, rejecting a pending card stores SCHEDULE_STATUS_REFUSE, and the card then shows
     * the change-to-accept button.
     */
    @Override
    protected void updateScheduleStatus(int status) {
        attachment.contentMsg.scheduleStatus = status;
        message.setAttachment(attachment);
        IMClientUtil.getService(MsgService.class).updateIMMessageStatus(message);
        refreshMessage();
    }

    /**
     * Returns true when the given message carries a schedule attachment with the same scheduleId
     * as this card. On a match it sets hasActionChecked on this card's attachment and saves this
     * card's message. It then puts this card's attachment object on the matched message and saves
     * that too, so both carry the same content and flag. Any other attachment type, or missing
     * content, returns false with no change.
     */
    private boolean checkAttachment(IMMessage message) {
        if (message.getAttachment() != null && message.getAttachment() instanceof ScheduleAttachment
                && ((ScheduleAttachment) message.getAttachment()).contentMsg != null) {
            if (((ScheduleAttachment) message.getAttachment()).contentMsg.scheduleId.equals(
                    attachment.contentMsg.scheduleId
            )) {
                attachment.contentMsg.hasActionChecked = true;
                this.message.setAttachment(attachment);
                IMClientUtil.getService(MsgService.class).updateIMMessageStatus(this.message);
                message.setAttachment(attachment);
                IMClientUtil.getService(MsgService.class).updateIMMessageStatus(message);

                return true;
            }
        }
        return false;
    }

    private void updateCancel() {
        // The first pass covers messages already loaded in the adapter and redraws each matched
        // row at its index.
        List<IMMessage> messages = adapter.getData();
        if (messages != null && !messages.isEmpty()) {
            for (int i = 0; i < messages.size(); ++i) {
                IMMessage msg = messages.get(i);
                if (checkAttachment(msg)) {
                    messages.set(i, msg);
                    refreshViewHolderByIndex(i);
                }
            }
        }

        // The second pass asks the message service for up to 100 messages older than this one and
        // flags matches there, including messages not loaded on screen.
        IMClientUtil.getService(MsgService.class).queryMessageListEx(message, QueryDirectionEnum.QUERY_OLD,
                100, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // Only RES_SUCCESS with a non-null list is processed. Failures are silently
                        // ignored. These matches are persisted but not refreshed on screen.
                        if (code == ResponseCode.RES_SUCCESS && result != null) {
                            for (IMMessage msg : result) {
                                checkAttachment(msg);
                            }
                        }
                    }
                });
    }


    /**
     * Hides the member line when userCount is 0. Otherwise it shows up to three names joined by 、
     * plus the total in parentheses. For example, userCount 5 with a list of four members A, B, C
     * and D gives "A、B、C" and "(5人)". userCount and the list size are read separately, so the
     * total can exceed the number of names shown.
     */
    private void showMembers(ScheduleAttachment.ScheduleContent content) {
        if (content.userCount == 0) {
            layoutScheduleMembers.setVisibility(View.GONE);
            return;
        }
        layoutScheduleMembers.setVisibility(View.VISIBLE);
        String memberCount = "(" + content.userCount + "人)";
        int count = 3; //展示用户数

        int showCount = Math.min(count, content.userList.size());
        //获取要显示的用户名，最多3个人
        String memberNames = getUserNames(content.userList, showCount);
        scheduleMembers.setText(memberNames);
        scheduleMemberCount.setText(memberCount);

    }

    /**
     * 用于计算显示用户名是否超一行，超出一行递减重新计算显示
     * @param content
     * @param showCount
     */
    private void showMembers(ScheduleAttachment.ScheduleContent content, int showCount) {
        String memberCount = "(" + content.userCount + "人)";
        scheduleMembers.setText(memberCount);
        if (showCount == 0) {
            return;
        }
        int userCount = content.userList == null ? 0 : content.userList.size();
        if (userCount == 0) {
            layoutScheduleMembers.setVisibility(View.GONE);
            return;
        }
        layoutScheduleMembers.setVisibility(View.VISIBLE);

        int num = Math.min(showCount, userCount);

        String memberNames = getUserNames(content.userList, num);
        if (userCount > num) {
            memberNames += "...";
        }
        memberNames += memberCount;

        scheduleMembers.setText(memberNames);

        if (scheduleMembers.getLineCount() > 1) {
            showMembers(content, num - 1);
        } else {
            //名字可以一行显示的情况
            SpannableString ss = new SpannableString(memberNames);
            for (int i = 0; i < num; i++) {
                ScheduleAttachment.ScheduleMember member = content.userList.get(i);
                Pattern p = Pattern.compile(Pattern.quote(member.name));
                Matcher m = p.matcher(memberNames);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    ss.setSpan(new NameSpan(context, member.accid), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            scheduleMembers.setText(ss);
            scheduleMembers.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Joins the first one, two or three names with 、. A showCount above 3 is treated as 3, and a
     * showCount of 0 or less returns an empty string. The list must hold at least min(showCount,
     * 3) entries.
     */
    private String getUserNames(List<ScheduleAttachment.ScheduleMember> users, int showCount) {
        String names = "";
        if (showCount == 1) {
            names = users.get(0).name;
        } else if (showCount == 2) {
            names = users.get(0).name + "、" + users.get(1).name;
        } else if (showCount >= 3) {
            names = users.get(0).name + "、" + users.get(1).name + "、" + users.get(2).name;
        }
        return names;
    }


    /**
     * 日程是否有效
     *
     * @param endTime
     * @return
     */
    private boolean isScheduleActive(Long endTime) {
        // A missing end time counts as not active, so such create and update cards are drawn as
        // expired. Otherwise endTime is compared with the current epoch milliseconds and stays
        // active when equal: endTime equal to now returns true, and one millisecond earlier
        // returns false.
        if (endTime == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return endTime >= currentTime;
    }

    private void dealOptionError(String code, String msg) {
        // A cancelled-schedule error from the server moves the card to the cancelled status locally
        // as well as showing the message.
        if (TextUtils.equals(code, ApiErrorBean.SCHEDULE_CANCELED_ERROR.getCode())) {
            //日程已取消
            updateScheduleStatus(ScheduleAttachment.SCHEDULE_STATUS_CANCEL);
            ToastHelper.showToast(context, msg);
        } else if (TextUtils.equals(code, ApiErrorBean.NET_ERROR.getCode())) {
            // A network error shows the fixed message from ApiErrorBean rather than the msg passed
            // in. Any other code shows msg as given.
            ToastHelper.showToast(context, ApiErrorBean.NET_ERROR.getMessage());
        } else {
            ToastHelper.showToast(context, msg);
        }
    }

    /**
     * 校验日程状态选项
     */
    private void checkScheduleStatus(int status, long scheduleId) {
        // A pending status offers reject/accept, a confirmed one offers reject and a refused one
        // offers accept. Any other value is drawn as invalid.
        if (status == ScheduleAttachment.SCHEDULE_STATUS_TOBE_CONFIRM) {
            action1.setVisibility(View.VISIBLE);
            action2.setVisibility(View.VISIBLE);
            action1.setText(R.string.reject_session);
            action2.setText(R.string.accept_session);
            // Reject sends one request. On the success code the status becomes refused, and any
            // other code goes to dealOptionError.
            action1.setOnClickListener(v -> {
                HttpHelper.INSTANCE.rejectSchedule(scheduleId, (code, msg) -> {
                    if (TextUtils.equals(code, ApiErrorBean.SUCCESS.getCode())) {
                        //日程更改为拒绝后回调更新状态
                        updateScheduleStatus(ScheduleAttachment.SCHEDULE_STATUS_REFUSE);
                    } else {
                        dealOptionError(code, msg);
                    }
                    // Nothing here reads the callback's return value, and null is returned because
                    // the callback type needs one.
                    return null;
                });
            });
            action2.setOnClickListener(v -> {
                //处理接受日程逻辑
                HttpHelper.INSTANCE.acceptSchedule(scheduleId, false, (result, code, msg) -> {
                    if (TextUtils.equals(code, ApiErrorBean.SUCCESS.getCode())) {
                        // Accept is first sent with the flag false. A success with no result, or
                        // with a true result, confirms at once. A false result reports a clash,
                        // and the dialog shows its conflict time and conflict count.
                        if (result == null || result.getResult()) {
                            updateScheduleStatus(ScheduleAttachment.SCHEDULE_STATUS_CONFIRM);
                            return null;
                        }
                        String tip = context.getString(R.string.schedule_accept_conflict_tip, result.getConflictTime(), result.getConflictsNum());
                        EasyAlertDialogHelper.createOkCancelDiolag(context, "日程冲突提示", tip, true, new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doOkAction() {
                                // Confirming the dialog resends accept with the flag true and
                                // handles that reply as a plain success or error. Cancelling does
                                // nothing, so the status and buttons stay as they are.
                                HttpHelper.INSTANCE.acceptSchedule(scheduleId, true, (retryResult, retryCode, retryMsg) -> {
                                    if (TextUtils.equals(retryCode, ApiErrorBean.SUCCESS.getCode())) {
                                        //日程更改为接受后回调更新日程状态
                                        updateScheduleStatus(ScheduleAttachment.SCHEDULE_STATUS_CONFIRM);
                                    } else {
                                        dealOptionError(retryCode, retryMsg);
                                    }
                                    return null;
                                });
                            }

                            @Override
                            public void doCancelAction() {

                            }
                        }).show();
                    } else {
                        dealOptionError(code, msg);
                    }
                    return null;
                });
            });
        } else if (status == ScheduleAttachment.SCHEDULE_STATUS_CONFIRM) {
            // A confirmed card shows only one button, and its reject reply is handled the same way
            // as the pending card's reject.
            action1.setVisibility(View.VISIBLE);
            action2.setVisibility(View.GONE);
            action1.setText(R.string.change_to_reject);
            action1.setOnClickListener(v -> {
                //处理拒绝日程逻辑
                HttpHelper.INSTANCE.rejectSchedule(scheduleId, (code, msg) -> {
                    if (TextUtils.equals(code, ApiErrorBean.SUCCESS.getCode())) {
                        //日程更改为拒绝后回调更新状态
                        updateScheduleStatus(ScheduleAttachment.SCHEDULE_STATUS_REFUSE);
                    } else {
                        dealOptionError(code, msg);
                    }
                    return null;
                });
            });
        } else if (status == ScheduleAttachment.SCHEDULE_STATUS_REFUSE) {
            // A refused card shows one change-to-accept button that runs the same accept and
            // conflict-dialog flow as the pending card's accept.
            action1.setVisibility(View.VISIBLE);
            action2.setVisibility(View.GONE);
            action1.setText(R.string.change_to_accept);
            action1.setOnClickListener(v -> {
                //处理接受日程逻辑
                HttpHelper.INSTANCE.acceptSchedule(scheduleId, false, (result, code, msg) -> {
                    if (TextUtils.equals(code, ApiErrorBean.SUCCESS.getCode())) {
                        if (result == null || result.getResult()) {
                            updateScheduleStatus(ScheduleAttachment.SCHEDULE_STATUS_CONFIRM);
                            return null;
                        }
                        String tip = context.getString(R.string.schedule_accept_conflict_tip, result.getConflictTime(), result.getConflictsNum());
                        EasyAlertDialogHelper.createOkCancelDiolag(context, "日程冲突提示", tip, true, new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doOkAction() {
                                HttpHelper.INSTANCE.acceptSchedule(scheduleId, true, (retryResult, retryCode, retryMsg) -> {
                                    if (TextUtils.equals(retryCode, ApiErrorBean.SUCCESS.getCode())) {
                                        //日程更改为接受后回调更新日程状态
                                        updateScheduleStatus(ScheduleAttachment.SCHEDULE_STATUS_CONFIRM);
                                    } else {
                                        dealOptionError(retryCode, retryMsg);
                                    }
                                    return null;
                                });
                            }

                            @Override
                            public void doCancelAction() {

                            }
                        }).show();
                    } else {
                        dealOptionError(code, msg);
                    }
                    return null;
                });
            });
        } else { //已无效
            // Any other status value is drawn like an expired card: grey title background,
            // struck-through name, no buttons and a details link.
            layoutScheduleTitle.setBackgroundResource(R.drawable.bg_view_schedule_title_overdue);
            scheduleName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
            layoutAction.setVisibility(View.GONE);
            layoutDetails.setVisibility(View.VISIBLE);
            layoutDetails.setOnClickListener(v -> {
                toScheduleView(scheduleId);
            });
        }
    }

    /**
     * Does nothing for a null id. Passes the schedule id and this message's uuid as extras to the
     * detail screen, started through ActivityUtils. Ids from checkScheduleStatus are primitive
     * longs boxed on the call, so they are never null.
     */
    private void toScheduleView(Long scheduleId) {
        if (scheduleId == null) return;
        Bundle bundle = new Bundle();
        bundle.putLong("scheduleId", scheduleId);
        bundle.putString("uuid", message.getUuid());
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(intent);
    }


    @Override
    public int getContentResId() {
        return R.layout.layout_msg_item_schedule;
    }

    /**
     * Turns off avatar taps for this message type in the base holder.
     */
    @Override
    protected boolean isAvatarClickable() {
        return false;
    }

    /**
     * Clickable name span that opens the user profile for its accid instead of following a URL.
     * The accid is also passed as the URLSpan's URL. updateDrawState draws the text in a fixed
     * dark grey without underline, replacing the default link colour.
     */
    public static class NameSpan extends URLSpan {

        private final Context context;
        private final String accid;

        public NameSpan(Context context, String accid) {
            super(accid);
            this.context = context;
            this.accid = accid;
        }

        @Override
        public void onClick(View widget) {
            UserInfoActivity.Companion.start(context, accid);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF2F3238"));
            ds.setUnderlineText(false);
        }
    }
}
