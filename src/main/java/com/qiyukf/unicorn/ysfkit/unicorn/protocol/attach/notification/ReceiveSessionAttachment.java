/*
 * Carries command 502, whose result string holds a JSON array of per-shop entries; afterParse runs
 * after the base parse and turns it into a map from shop id to session status.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.notification;

import android.text.TextUtils;

import com.netease.nimlib.util.JSONHelper;
import com.netease.nimlib.ysf.attach.constant.AttachTag;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.constant.CmdId;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@CmdId(
		value = 502,
		offline = false
)
public class ReceiveSessionAttachment extends YsfAttachmentBase {

	@AttachTag("result")
	private String result;

	// shop id -> session status
	private Map<String, Integer> sessionStatusMap;

	@Override
	protected void afterParse(JSONObject json) {
		super.afterParse(json);

		JSONArray jsonArray = null;
		// The map is built only when result is non-empty and yields a non-empty array; otherwise
		// sessionStatusMap stays null for callers to handle.
		if (!TextUtils.isEmpty(this.result)) {
			jsonArray = JSONHelper.parseArray(this.result);
		}
		if (jsonArray != null && jsonArray.length() > 0) {
			sessionStatusMap = new HashMap<>(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = JSONHelper.getJsonObject(jsonArray, i);
				JSONObject shopObject = JSONHelper.getJSONObject(object, "shop");
				String shopId = JSONHelper.getString(shopObject, "id");
				JSONObject statusObject = JSONHelper.getJSONObject(object, "sessionStatus");
				// Entries without sessionStatus are skipped, so
				// [{shop:{id:s1},sessionStatus:{status:2}},{shop:{id:s2}}] gives {s1=2}; a
				// repeated shop id keeps the later status.
				if (statusObject != null) {
					int status = JSONHelper.getInt(statusObject, "status");
					sessionStatusMap.put(shopId, status);
				}
			}
		}
	}

	public Map<String, Integer> getSessionStatusMap() {
		return sessionStatusMap;
	}
}
