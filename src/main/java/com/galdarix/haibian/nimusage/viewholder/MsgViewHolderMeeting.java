/*
 * Shows a meeting-invitation chat message as a card and, when it is tapped, fetches the meeting's
 * current state before opening a Flutter meeting screen. bindContentView fills the card from the
 * message's MeetingAttachment and keeps that attachment in a field, which the click path reads
 * later. startMeetingActivity asks the server for the meeting and picks a route from its status.
 * toMeetingPage then starts a FlutterActivity on the engine cached as "flutter_id", sends it an
 * init payload over a method channel and answers the calls Flutter makes back.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.galdarix.dcmsdk.data.model.MeetingBean;
import com.galdarix.dcmsdk.http.HttpHelper;
import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.DemoCache;
import com.galdarix.haibian.nimusage.session.MeetingAttachment;
import com.galdarix.haibian.ui.DCMApplication;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.tencent.mmkv.MMKV;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class MsgViewHolderMeeting extends MsgViewHolderBase {

    private RelativeLayout layoutMeetingTitle;

    private TextView meetingName;

    private TextView meetingTime;

    private TextView meetingTimeHint;

    private TextView action1;

    /**
     * Assigned on each bind that has an attachment; startMeetingActivity reads its contentMsg when
     * a view is clicked.
     */
    private MeetingAttachment attachment;

    public MsgViewHolderMeeting(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_msg_item_video_meeting;
    }

    @Override
    public void inflateContentView() {
        layoutMeetingTitle = findViewById(R.id.layout_meeting_title);
        meetingName = findViewById(R.id.text_meeting_name);
        meetingTime = findViewById(R.id.text_meeting_time);
        meetingTimeHint = findViewById(R.id.text_meeting_time_hint);
        action1 = findViewById(R.id.action1);
    }

    @Override
    public void bindContentView() {

        // With no attachment or no content, this returns before listeners or text are set, so the
        // views are left as they were.
        if (message.getAttachment() == null) {
            return;
        }
        attachment = (MeetingAttachment) message.getAttachment();
        if (attachment.contentMsg == null) {
            return;
        }
        MeetingAttachment.MeetingContent content = attachment.contentMsg;

        layoutMeetingTitle.setOnClickListener(v -> {
            startMeetingActivity();
        });
        meetingName.setOnClickListener(v -> {
            startMeetingActivity();
        });
        meetingTime.setOnClickListener(v -> {
            startMeetingActivity();
        });
        action1.setOnClickListener(v -> {
            startMeetingActivity();
        });

        meetingName.setText(content.meetingName);
        meetingTimeHint.setText(context.getString(R.string.meeting_start_time_hint));
        action1.setText(context.getString(R.string.meeting_detail_btn_name));
        // Without a start time, the name, hint and button are filled in but the time text is not
        // updated.
        if (content.startTime == null) {
            return;
        }
        String meetingHour="";
        // The pattern depends on whether the start is today: a meeting later today shows only hour
        // and minute, such as "14:05", while one on another day also shows month and day.
        if (!TimeUtil.isSameDay(new Date(content.startTime), new Date())) {
            meetingHour="MM-dd HH:mm";
        } else {
            meetingHour="HH:mm";
        }
        meetingTime.setText(DateFormat.format(meetingHour, content.startTime).toString());

    }


    /**
     * Returns silently when the content has no meeting number, so the tap does nothing.
     */
    private void startMeetingActivity() {
        if (attachment.contentMsg.meetingNo == null) {
            return;
        }
        // The callback gets a null bean on failure and shows the server's message. Otherwise
        // status 1 opens the reserve route, status 0 shows a not-started toast, and any other
        // status opens the detail route.
        HttpHelper.INSTANCE.getMeetingInfo(attachment.contentMsg.meetingNo,new Function3<MeetingBean, String, String, Unit>() {
            @Override
            public Unit invoke(MeetingBean result, String code, String message) {
                if (result==null){
                    ToastHelper.showToast(context ,message);

                    return null;
                }
                if (result.getStatus() == 1) {

                    // BLUETOOTH_CONNECT is a runtime permission only from API 31. On those
                    // versions the page opens only after it is granted, and a denial shows a toast
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PermissionUtils.permissionGroup("android.permission.BLUETOOTH_CONNECT")
                                .callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(List<String> granted) {
                                        toMeetingPage(context, result.getGroupId(), result.getMeetingNo(), "/meeting/reserve");
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedForever, List<String> denied) {
                                        ToastUtils.showShort(context.getString(R.string.meeting_permission_require));
                                    }
                                })
                                .request();
                    } else {
                        toMeetingPage(context, result.getGroupId(), result.getMeetingNo(), "/meeting/reserve");
                    }
                }else if (result.getStatus() == 0){
                    ToastHelper.showToast(context ,context.getString(R.string.meeting_status_un_start));
                    return null;
                }else {
                    toMeetingPage(context, result.getGroupId(), result.getMeetingNo() , "/meeting/detail" );
                }
                return null;
            }
        });

    }

    /**
     * Builds the payload Flutter receives: token and enterprise id from MMKV (empty string and "0"
     * when absent), fixed type and preCheckType of 1, group id as a string, meeting number, user
     * name and avatar, route, and version.
     */
    private void toMeetingPage(Context context, long groupId, String id,String route) {
        HashMap<String, Object> paramJson = new HashMap<>();
        String token = MMKV.defaultMMKV().getString("user_token", "");
        paramJson.put("hToken", token);
        paramJson.put("id", MMKV.defaultMMKV().getInt("id_enterprise", 0)+"");

        String account = DemoCache.getAccount();
        paramJson.put("type", 1);
        paramJson.put("preCheckType", 1);
		paramJson.put("groupId", groupId+"");

        paramJson.put("meetingId", id);
        // A known logged-in account takes its name and avatar from the NIM user info provider,
        // otherwise cached MMKV values are used, defaulting to empty strings.
        if (null != account && !account.isEmpty()) {
            paramJson.put("name", NimUIKit.getUserInfoProvider().getUserInfo(account).getName());
            paramJson.put("headImg", NimUIKit.getUserInfoProvider().getUserInfo(account).getAvatar());
        } else {
            // 回退到本地缓存的用户信息
            paramJson.put("name", MMKV.defaultMMKV().getString("user_name", ""));
            paramJson.put("headImg", MMKV.defaultMMKV().getString("user_head_image", ""));
        }
        paramJson.put("route", route);
        paramJson.put("version","release");
        // The activity is built for the engine cached under "flutter_id" and is started before the
        // engine lookup below, which registers a new engine under that same id when needed.
        Intent flutterActivity = FlutterActivity
                .withCachedEngine("flutter_id") // 设置缓存Engine
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .build(context);
        ActivityUtils.startActivity(flutterActivity);
        FlutterEngine flutterEngine;
        // Channel setup happens only when the application is a DCMApplication; in any other case
        // the activity starts and no init payload is sent.
        if (context.getApplicationContext() instanceof DCMApplication) {
            flutterEngine = ((DCMApplication) context.getApplicationContext()).flutterEngine;
            // A new engine runs the default Dart entrypoint and is stored only in
            // FlutterEngineCache, not in the application's field.
            if (flutterEngine == null) {
                flutterEngine = new FlutterEngine(context.getApplicationContext());
                flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
                FlutterEngineCache.getInstance().put("flutter_id", flutterEngine);
            }
            // 建立通道
            MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.haibian_flutter.module");
            // "init" hands Flutter the whole payload, including the token and route it should
            // open.
            methodChannel.invokeMethod("init", paramJson);
            //别处登录被踢出
            LiveEventBus.get("user_kick_out").observe((LifecycleOwner) context, o -> {
                methodChannel.invokeMethod("reLogin", paramJson);
            });
            // Setting a handler replaces any earlier one on this channel for the engine. Method
            // names other than the three below get no reply.
            methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                    if ("meetingInfo".equals(call.method)) {
                        // Flutter can ask for the same payload again at any time through
                        // "meetingInfo".
                        result.success(paramJson);
                    } else if ("logout".equals(call.method)) {
                        XLog.d("onMethodCall");
                        // Flutter logout is forwarded to native code as a "user_quit" event
                        // carrying true.
                        LiveEventBus.get("user_quit").post(true);
                    } else  if ("outLink".equals(call.method)) {
                        XLog.d("onMethodCall" + call.arguments.toString());
                        // The "outLink" argument is cast to String and opened with ACTION_VIEW, so
                        // any app that handles that URI may open it.
                        Uri uri = Uri.parse((String) call.argument("outLink"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        ActivityUtils.startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    protected boolean onItemLongClick() {
        // Returning true reports the long press as handled.
        return true;
    }

}
