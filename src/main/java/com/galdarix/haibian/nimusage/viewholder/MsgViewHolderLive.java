/*
 * Renders a live-broadcast card in a chat: title, host, a popularity count, a status badge and a
 * cover with rounded corners, all read from the message's live attachment in bindContentView.
 * Tapping the card opens the live room in a Flutter screen that runs on a cached engine, and sends
 * an "init" call over a method channel with the user's token, enterprise id, name and avatar. The
 * same channel takes calls back from Flutter: "logout" posts a quit event, and "liveShare" builds
 * a live message from the call's arguments and opens the forward picker. onItemClick relies on
 * bindContentView having stored the attachment first.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdarix.dcmsdk.util.MyRoundedCorners;
import com.galdarix.haibian.R;
import com.galdarix.haibian.nimusage.DemoCache;
import com.galdarix.haibian.nimusage.session.LiveAttachment;
import com.galdarix.haibian.ui.DCMApplication;
import com.galdarix.haibian.ui.forward.MessageForwardHelper;
import com.galdarix.haibian.ui.forward.SelectForwardActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.mmkv.MMKV;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderLive extends MsgViewHolderBase {
    private TextView host;
    private TextView hotNumber;
    /**
     * Stored by bindContentView and read by onItemClick to find the live id.
     */
    private LiveAttachment liveAttachment;
    private LinearLayout llLiveContainer;
    private int status;
    private TextView statusDesc;
    private ImageView statusIcon;
    private ImageView thumbnail;
    private TextView title;

    public MsgViewHolderLive(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        this.title = (TextView) this.view.findViewById(R.id.text_live_title);
        this.host = (TextView) this.view.findViewById(R.id.text_live_host);
        this.llLiveContainer = (LinearLayout) this.view.findViewById(R.id.ll_live_status);
        this.statusDesc = (TextView) this.view.findViewById(R.id.text_live_status);
        this.hotNumber = (TextView) this.view.findViewById(R.id.tv_live_hot_number);
        this.statusIcon = (ImageView) this.view.findViewById(R.id.imageView_live_status_icon);
        this.thumbnail = (ImageView) this.view.findViewById(R.id.img_live_url);
    }

    @Override
    public void onItemClick() {
        // Clicks before the first bind with an attachment, or on an attachment without content,
        // are ignored.
        if (this.liveAttachment != null && this.liveAttachment.contentMsg != null) {
            // The route name is passed to Flutter in the "route" parameter, which tells it which
            // page to show.
            toLivePage(this.context, ((LiveAttachment.LiveAttachContent) this.liveAttachment.contentMsg).liveId, "/liveBroadcastRoom");
        }
    }

    @Override
    public void bindContentView() {
        // With no attachment, or with an attachment that has no content, binding stops and leaves
        // the views as they were.
        if (this.message.getAttachment() == null) {
            return;
        }
        LiveAttachment liveAttachment = (LiveAttachment) this.message.getAttachment();
        this.liveAttachment = liveAttachment;
        if (this.message.getAttachment() == null) {
            return;
        }
        if (liveAttachment.contentMsg == null) {
            return;
        }
        this.title.setText(((LiveAttachment.LiveAttachContent) this.liveAttachment.contentMsg).title);
        this.host.setText(((LiveAttachment.LiveAttachContent) this.liveAttachment.contentMsg).host);
        String hotStr = String.valueOf(((LiveAttachment.LiveAttachContent) this.liveAttachment.contentMsg).hotNumber);
        // Counts of ten thousand and more are shown in units of "w" (ten thousand)
        if (((LiveAttachment.LiveAttachContent) this.liveAttachment.contentMsg).hotNumber >= 10000) {
            // The value is divided by ten thousand and printed with one decimal: 12345 gives
            // "1.2w", and 9999 stays "9999".
            hotStr = new Formatter().format("%.1f", Double.valueOf((float) ((LiveAttachment.LiveAttachContent) this.liveAttachment.contentMsg).hotNumber / 10000.0)).toString() + "w";
        }
        this.hotNumber.setText(hotStr);
        // Status 0 uses the ready badge with no icon, 1 the living badge with an animated GIF, 2
        // the end badge with no icon, and 3 the playback badge with a static icon; any other value
        // leaves the badge unchanged.
        int i = ((LiveAttachment.LiveAttachContent) this.liveAttachment.contentMsg).status;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        this.llLiveContainer.setBackgroundResource(R.mipmap.bg_live_status_watch_back);
                        this.statusIcon.setVisibility(View.VISIBLE);
                        this.statusIcon.setImageResource(R.mipmap.icon_live_status_ready);
                        this.statusDesc.setText(this.context.getString(R.string.msg_live_status_playback));
                    }
                } else {
                    this.llLiveContainer.setBackgroundResource(R.mipmap.bg_live_status_end);
                    this.statusIcon.setVisibility(View.GONE);
                    this.statusDesc.setText(this.context.getString(R.string.msg_live_status_end));
                }
            } else {
                this.llLiveContainer.setBackgroundResource(R.mipmap.bg_live_status_living);
                this.statusIcon.setVisibility(View.VISIBLE);
                Glide.with(this.context).asGif().load(R.drawable.icon_live_card_status).into(this.statusIcon);
                this.statusDesc.setText(this.context.getString(R.string.msg_live_status_living));
            }
        } else {
            this.llLiveContainer.setBackgroundResource(R.mipmap.bg_live_status_ready);
            this.statusIcon.setVisibility(View.GONE);
            this.statusDesc.setText(this.context.getString(R.string.msg_live_status_ready));
        }
        // The placeholder shows while the cover loads; the 8dp rounded corners are applied as a
        // bitmap transform.
        Glide.with(this.context).load(((LiveAttachment.LiveAttachContent) this.liveAttachment.contentMsg).cover).placeholder(com.galdarix.dcmsdk.R.mipmap.icon_share_live_def).apply(RequestOptions.bitmapTransform(new MyRoundedCorners(SizeUtils.dp2px(8.0f), true))).into(this.thumbnail);
    }

    /**
     * Starts the Flutter live page for a non-zero liveId and connects a method channel to the
     * engine that hosts the page.
     */
    private void toLivePage(Context context, int liveId, String routeName) {
        // Missing stored values fall back to an empty token and an enterprise id of 0, which is
        // sent as the string "0".
        String userToken = MMKV.defaultMMKV().getString("user_token", "");
        final Map<String, Object> params = new HashMap<>();
        params.put("hToken", userToken);
        params.put("id", MMKV.defaultMMKV().getInt("id_enterprise", 0) + "");
        String nimAccount = DemoCache.getAccount();
        // When an IM account is known, the name and avatar come from the UIKit user info provider;
        // otherwise the values stored locally are used.
        if (nimAccount != null && !nimAccount.isEmpty()) {
            params.put("name", NimUIKit.getUserInfoProvider().getUserInfo(nimAccount).getName());
            params.put("headImg", NimUIKit.getUserInfoProvider().getUserInfo(nimAccount).getAvatar());
        } else {
            params.put("name", MMKV.defaultMMKV().getString("user_name", ""));
            params.put("headImg", MMKV.defaultMMKV().getString("user_head_image", ""));
        }
        params.put("version", "release");
        params.put("route", routeName);
        // A liveId of 0 does nothing at all: no page opens and no channel is set up.
        if (liveId != 0) {
            params.put("liveId", liveId);
            // The activity is bound to the engine id "flutter_id", and the engine it runs on is
            // the one held under that id in FlutterEngineCache.
            Intent intent = FlutterActivity.withCachedEngine("flutter_id").backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent).build(context);
            ActivityUtils.startActivity(intent);
            // The channel work below runs only when the application is a DCMApplication; otherwise
            // the page still opens, but no "init" call is sent.
            if (context.getApplicationContext() instanceof DCMApplication) {
                DCMApplication application = (DCMApplication) context.getApplicationContext();
                FlutterEngine flutterEngine = application.flutterEngine;
                if (flutterEngine == null) {
                    // A new engine starts the default Dart entrypoint and is cached under the same
                    // id the activity was built with.
                    flutterEngine = new FlutterEngine(context.getApplicationContext());
                    flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
                    FlutterEngineCache.getInstance().put("flutter_id", flutterEngine);
                }
                BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
                // This channel name has to match the one used on the Dart side, or the calls will
                // not reach each other.
                final MethodChannel channel = new MethodChannel(messenger, "com.haibian_flutter.module");
                channel.invokeMethod("init", params);
                // The context must be a LifecycleOwner, or the cast throws. While that owner is
                // active, a kick-out event sends the same params again as "reLogin".
                LiveEventBus.get("user_kick_out").observe((LifecycleOwner) context, value -> channel.invokeMethod("reLogin", params));
                // Setting the handler replaces any handler already registered for this channel
                // name on the messenger, so only the most recent tap's handler is active.
                channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                        if ("logout".equals(call.method)) {
                            LiveEventBus.get("user_quit").post(true);
                        } else if ("liveShare".equals(call.method)) {
                            Integer liveId2 = (Integer) call.argument("id");
                            String liveTitle = (String) call.argument("title");
                            Integer status = (Integer) call.argument("livestreamStatus");
                            String desc = (String) call.argument("description");
                            Integer extraClicks = (Integer) call.argument("extraClicks");
                            Integer clicks = (Integer) call.argument("clicks");
                            String photoPath = (String) call.argument("cover");
                            String liveUrl = (String) call.argument("liveUrl");
                            String host = (String) call.argument("host");
                            // A missing count is treated as 0 and the two counts are added: clicks
                            // 120 and extraClicks 30 give 150.
                            int clicksNum = 0;
                            if (clicks != null) {
                                clicksNum = 0 + clicks.intValue();
                            }
                            if (extraClicks != null) {
                                clicksNum += extraClicks.intValue();
                            }
                            // The share needs a live id; without one a toast is shown and no
                            // message is built.
                            if (liveId2 == null) {
                                ToastUtils.showShort(R.string.param_error);
                            } else {
                                // The rebuilt live message is handed to the forward picker,
                                // started with the same context.
                                IMMessage liveAttachment = MessageForwardHelper.INSTANCE.createLiveMsg(liveTitle, desc, status, photoPath, liveId2.intValue(), clicksNum, liveUrl, host);
                                SelectForwardActivity.Companion.startActivity(context, liveAttachment, false);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_msg_item_live;
    }
}
