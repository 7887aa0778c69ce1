/*
 * Base for message holders that follow a progress value published per message. On each bind it
 * subscribes to a LiveEventBus channel keyed by the message uuid. Values up to 3 go to
 * updateScheduleStatus, and larger ones refresh the message's row. cancelUpdate asks
 * DCMFileMsgHelper to cancel; if that fails, it marks the message failed, saves that status and
 * the recent-contact entry, and then refreshes. A refresh finds the row by uuid and posts
 * notifyDataItemChanged through a lazily created handler.
 */
package com.galdarix.haibian.nimusage.viewholder;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.galdarix.haibian.nimusage.DCMFileMsgHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.IMClientUtil;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public abstract class MsgViewHolderDCMBase extends MsgViewHolderBase{


	private Handler uiHandler;

	private Observer<Object> progressObserver;

	private String observedUuid;

	public MsgViewHolderDCMBase(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected void bindHolder(BaseViewHolder holder) {
		//进度
		if (progressObserver != null){
			LiveEventBus.get(observedUuid).removeObserver(progressObserver);
		}
		observedUuid = message.getUuid();
		progressObserver = obj -> {
			if (obj == null){
				return;
			}
			// The posted value is unboxed as an Integer; any other type throws.
			int progress = (int) obj;
			// For example, 2 updates the in-row status, while 4 reloads the whole row.
			if (progress > 3){
				refreshMessage();
			}else{
				updateScheduleStatus(progress);
			}
		};
		LiveEventBus.get(observedUuid).observeForever(progressObserver);
	}

	/**
	 * Does nothing here; subclasses override it to show the progress.
	 */
	protected void updateScheduleStatus(int progress){
	}

	protected void cancelUpdate(){
		// The fallback below runs only when the helper returns false.
		if (!DCMFileMsgHelper.get().cancelUpdate(message)){
			message.setStatus(MsgStatusEnum.fail);
			IMClientUtil.getService(MsgService.class).updateIMMessageStatus(message);
			IMClientUtil.getService(MsgService.class).updateRecentByMessage(message,true);
			refreshMessage();
		}
	}

	protected void refreshMessage(){
		// Scans the adapter's list for the first entry whose uuid matches the bound message and
		// refreshes only that position.
		List<IMMessage> items = adapter.getData();
		if (items == null || items.isEmpty()){
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			IMMessage rm = items.get(i);
			if (TextUtils.equals(this.message.getUuid(),rm.getUuid())){
				items.set(i, rm);
				refreshViewHolderByIndex(i);
				return;
			}
		}

	}

	protected void refreshViewHolderByIndex(int index) {
		if (uiHandler == null){
			// Created on first use on the looper of the calling thread, then reused for later
			// posts.
			uiHandler = new Handler(Looper.myLooper());
		}
		uiHandler.post(() -> {
			int position = index;
			if (position < 0) {
				return;
			}
			adapter.notifyDataItemChanged(position);
		});
	}


}
