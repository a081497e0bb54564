/*
 * Turns a push payload JSON string into an ExtraBean and builds a small JSON log string with
 * routing and ROM details. The log string is assembled by hand from the static flags and ROM
 * fields in ApplicationParticipant, plus an optional notification-permission check.
 */
package com.quavivik.pushsdk.utils;

import android.content.Context;
import android.util.Log;

import com.quavivik.pushsdk.ApplicationParticipant;
import com.quavivik.pushsdk.model.ExtraBean;

import org.json.JSONObject;

public class ExtraUtils
{
	/**
	 * 解析json
	 * @param json json字符串
	 * @return 解析后的extra
	 */
	public static ExtraBean extractJson(String json)
	{
		// Null stays the result when the text can't be parsed, so callers must handle a null bean.
		ExtraBean extra = null;

		try
		{
			JSONObject root = new JSONObject(json);
			extra = new ExtraBean();

			// Missing keys give "" for strings and 0 for mode. A nested object under a key such as
			// "extras" is stored as its JSON text.
			extra.setAction(root.optString("action"));
			extra.setApp_version(root.optString("app_version"));
			extra.setAudio(root.optString("audio"));
			extra.setBuilder_id(root.optString("builder_id"));
			extra.setExtras(root.optString("extras"));
			extra.setFlags(root.optString("flags"));
			extra.setIcon(root.optString("icon"));
			extra.setMode(root.optInt("mode"));
			extra.setTrack(root.optString("track"));
			extra.setWeb_url(root.optString("web_url"));
		} catch (Exception e)
		{
			Log.e("PushSDK", "parse json error => " + e.toString());
		}

		return extra;
	}

	/**
	 * Comma handling keeps the output valid. With both flags false the result is
	 * {"romDevice":…,"romName":…,"romVersion":…}, and with both true a channelType and a
	 * notificationEnabled field come first.
	 */
	public static String buildExtraBILog(Context context, boolean needChannelInfo, boolean needNotificationEnableInfo)
	{
		String extraBiLog = "{";

		if (needChannelInfo)
		{
			// Flags are checked in order MI, HUAWEI, OPPO; if none is set the channel is reported
			// as JPUSH.
			if (ApplicationParticipant.isMi)
			{
				extraBiLog += "\"channelType\": \"MI\"";
			}
			else if (ApplicationParticipant.isHuawei)
			{
				extraBiLog += "\"channelType\": \"HUAWEI\"";
			}
			else if (ApplicationParticipant.isOppo)
			{
				extraBiLog += "\"channelType\": \"OPPO\"";
			}
			else
			{
				extraBiLog += "\"channelType\": \"JPUSH\"";
			}
		}

		if (needNotificationEnableInfo)
		{
			if (needChannelInfo) extraBiLog += ",";
			boolean notificationEnabled = false;
			try
			{
				// Any error here leaves the value false, so it is logged as "FALSE".
				notificationEnabled = PushNotificationPermissionUtils.isNotificationEnabled(context);
			}
			catch (Exception e)
			{}
			extraBiLog += String.format("\"%s\":\"%s\"", "notificationEnabled", notificationEnabled ? "TRUE" : "FALSE");
		}

		// A separator is needed before the ROM fields whenever an earlier field was written.
		if (needChannelInfo || needNotificationEnableInfo) extraBiLog += ",";

		extraBiLog += String.format("\"romDevice\":\"%s\",\"romName\":\"%s\",\"romVersion\":\"%s\"",
				ApplicationParticipant.romBrand,
				ApplicationParticipant.romName,
				ApplicationParticipant.romVersion);

		extraBiLog += "}";

		return extraBiLog;
	}
}
