/*
 * Runs as a started service that receives SDK intents, dispatches on their action, rebroadcasts
 * each as a matching receive broadcast tagged with the package name, and reports analytics.
 * Handled actions are registration ids, incoming messages, alias/tag results and opened
 * notifications. For messages it builds the tap and delete PendingIntents and shows the
 * notification through NotificationUtils, unless classes named in PushSdkProvider.properties take
 * over. The static mStack caps how many tracked notifications stay visible. When a message has
 * audio, icon or image URLs, those files are downloaded first, and mMapSimple tracks each batch so
 * the notification appears once its last download ends. Each intent that reaches the end of parse
 * calls stopSelf.
 */
package com.quavivik.pushsdk.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.common.util.DeviceUtils;
import com.quavivik.database.SharedDatabase;
import com.quavivik.pushsdk.ApplicationParticipant;
import com.quavivik.pushsdk.PushSdkProvider;
import com.quavivik.pushsdk.PushSdkProviderException;
import com.quavivik.pushsdk.analytic.AnalyticType;
import com.quavivik.pushsdk.analytic.AnalyticsReportHelper;
import com.quavivik.pushsdk.model.QuavivikPushMessage;
import com.quavivik.pushsdk.utils.AndroidUtils;
import com.quavivik.pushsdk.utils.NotificationUtils;
import com.quavivik.pushsdk.utils.PushNotificationPermissionUtils;
import com.quavivik.pushsdk.utils.StringUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

import app.proto.FileDownloader;
import app.proto.Logger;
import app.proto.SdkInfo;
import app.proto.DownloadFiles;

public class PushSdkService extends Service implements IPushSdkService {

	/**
	 * 同时存在通知栏个数限制打开或关闭
	 */
	private static final boolean ENABLE_LIMIT = true;

	/**
	 * 同时在通知栏显示上限
	 */
	private static final int LIMIT_SHOW_NOTIFY_NUM = 3;

	/**
	 * FIFO of ids this service has shown, oldest at index 0. It is static so it outlives each
	 * short-lived instance. Adds and removes synchronize on the list itself.
	 */
	private static final LinkedList<Integer> mStack;

	/**
	 * Maps a download target path to the System.nanoTime stamp of the batch that requested it. A
	 * batch is finished when no remaining entry carries its stamp.
	 */
	private final Map<String, Long> mMapSimple;

	{
		mMapSimple = new HashMap<String, Long>(4);
	}

	static {
		mStack = new LinkedList<Integer>();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only through start intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// On Android O and later the channel is created first, because a notification posted on a
		// channel that does not exist is not shown. The service then goes foreground with a blank
		// notification, id 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_ONE_ID = "my_channel_01";
			String CHANNEL_ONE_NAME = "Push";
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
					CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (manager != null) {
				manager.createNotificationChannel(notificationChannel);
			}
			Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
					.build();
			startForeground(1, notification);
		}
		Logger.d("PushSDK", "onCreate Services");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.d("PushSDK", "onStartCommand Services");
		parse(intent);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			stopForeground(1);
		}
		Logger.d("PushSDK", "onDestroy Services");
	}


	/**
	 * A null intent does nothing, and then stopSelf is not reached. deviceInfoStr is only used as
	 * the OPENED analytics payload when the open intent has no extra.
	 */
	public void parse(Intent intent) {
		String deviceInfoStr = String.format("{\"notificationEnabled\":%d,\"romDevice\":\"%s\",\"romName\":\"%s\",\"romVersion\":\"%s\"}",
				PushNotificationPermissionUtils.IS_NOTIFICATION_ENABLED ? 1 : 0, ApplicationParticipant.romBrand, ApplicationParticipant.romName, ApplicationParticipant.romVersion);
		if(intent != null) {
			boolean isMi = intent.getBooleanExtra("isMi", false);
			if ("com.quavivik.pushsdk.server.REGISTER_ID".equals(intent.getAction())) {
				// Expects a "data" bundle whose arg1 is the registration id and whose type names
				// the source. Both are forwarded under the register_id and arg1 keys.
				String id = intent.getBundleExtra("data").getString("arg1");

				Log.e("jiguang", "regid = " + id);
				Logger.i("PushSDK", "Union Push registrationID: " + id);
				String type = intent.getBundleExtra("data").getString("type");
				sendBroadcast(new Intent("com.quavivik.pushsdk.receive.REGISTER_ID")
						.putExtra("register_id", id).putExtra("arg1", id).putExtra("type", type).putExtra("isMi", isMi)
						.putExtra("package_name", getPackageName()));

				// 默认Tags设置
				setDefaultTags(getApplicationContext());
			} else if ("com.quavivik.pushsdk.server.MESSAGE_RECEIVE".equals(intent.getAction())) {
				Logger.d("PushSDK", "content message receive");

				// Returning here skips the stopSelf at the end of parse.
				QuavivikPushMessage message = intent.getParcelableExtra("data");
				String msgId = intent.getStringExtra("msg_id");
				int type = intent.getIntExtra("type", 0);
				if (message == null) {
					return;
				}

				// The message id travels inside the message, so createShowNotify can pass it to
				// setMid.
				message.setTrack(msgId);

				AnalyticsReportHelper.report(
						getApplicationContext(),
						AnalyticType.ARRIVED,
						PushSdkProvider.getUserId(getApplicationContext()),
						"activity", msgId, message.getMode(), type, message.toString());

				Logger.d("PushSDK", message.toString());

				int currentId = -1;

				// Mode 0 is broadcast-only and never evicts. Otherwise, with 3 ids tracked, the
				// oldest is cancelled first. Example: stack [11,12,13] and a mode 1 message: 11 is
				// cancelled, leaving [12,13], and the new id is appended later.
				if (ENABLE_LIMIT && message.getMode() != 0 && mStack.size() >= LIMIT_SHOW_NOTIFY_NUM) {
					synchronized (mStack) {
						currentId = mStack.get(0);
						// Integer.valueOf makes this remove by value; remove(int) would remove by
						// index.
						mStack.remove(Integer.valueOf(currentId));
					}

					NotificationUtils.cancel(getApplicationContext(), currentId);
				}

				// Mode 0 only broadcasts, mode 1 only notifies, and mode 2 does both. Any other
				// mode returns without broadcasting, notifying or calling stopSelf, although
				// ARRIVED has already been reported and an old notification may already have been
				// cancelled.
				switch (message.getMode()) {
					case 0:

						sendBroadcast(new Intent("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE")
								.putExtra("extra", message).putExtra("isMi", isMi).putExtra("msg_id", msgId)
								.putExtra("package_name", getPackageName()));
						break;
					case 2:
						sendBroadcast(new Intent("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE")
								.putExtra("extra", message).putExtra("isMi", isMi).putExtra("msg_id", msgId)
								.putExtra("package_name", getPackageName()));
						// mode 2 broadcasts and also shows a notification
					case 1:

						// With no resources to fetch, the notification is shown at once. SDK_TYPE
						// must be stored before createShowNotify, which reads it back for
						// setSdkType.
						if (TextUtils.isEmpty(message.getAudio()) && TextUtils.isEmpty(message.getIcon()) && TextUtils.isEmpty(message.getImage())) {
							try {
								// save sdk type and show notification
								SharedDatabase.instance(PushSdkService.this).put("com.quavivik.pushsdk.SDK_TYPE", type);
								int notifyId = createShowNotify(getApplicationContext(), message);
								AnalyticsReportHelper.report(
										getApplicationContext(),
										AnalyticType.SHOWED,
										PushSdkProvider.getUserId(getApplicationContext()),
										"activity", msgId, message.getMode(), type, message.toString());
								// Only positive ids enter the limit stack, so a failed display
								// (for example -1) is never tracked.
								if (ENABLE_LIMIT && notifyId > 0) {
									synchronized (mStack) {
										mStack.add(notifyId);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						else {
							SharedDatabase.instance(PushSdkService.this).put("com.quavivik.pushsdk.SDK_TYPE", type);
							// Here the notification appears asynchronously through show(), which
							// tracks its id. SHOWED is reported before the downloads finish.
							syncDownloadResNotify(message, message.getAudio(), message.getIcon(), message.getImage());
							AnalyticsReportHelper.report(
									getApplicationContext(),
									AnalyticType.SHOWED,
									PushSdkProvider.getUserId(getApplicationContext()),
									"activity", msgId, message.getMode(), type, message.toString());
						}
						break;
					default:
						return;
				}
			} else if ("com.quavivik.pushsdk.server.SET_SUCCESS".equals(intent.getAction())) {

				Logger.d("PushSDK", "alias & tags set success");

				String type = intent.getBundleExtra("data").getString("type");
				String arg1 = intent.getBundleExtra("data").getString("arg1");
				String arg2 = intent.getBundleExtra("data").getString("arg2");
				// Success holds only when arg2 is exactly "true"; a null or empty arg2 counts as
				// failure.
				boolean issuccess = !TextUtils.isEmpty(arg2) ? "true".equals(arg2) : false;
				if(issuccess) {
					if("set_alias".equals(type)) {
						// On success, set_alias reports arg1, unset_alias reports an empty alias,
						// and tag or topic changes report the stored alias. Other types send no
						// report but are still broadcast.
						PushSdkProvider.sendReport(
								getApplicationContext(),
								arg1,
								type);
					} else if("unset_alias".equals(type)) {
						PushSdkProvider.sendReport(
								getApplicationContext(), "",
								type);
					} else if("set_tags".equals(type) || "set_topic".equals(type) || "unset_topic".equals(type)) {
						String alias = PushSdkProvider.getAlias(getApplicationContext(), true);
						PushSdkProvider.sendReport(
								getApplicationContext(),
								alias,
								type);
					}
				}
				Logger.i(
						"PushSDK",
						"[]type:" + type + "|" + arg1 + "|"
								+ (TextUtils.isEmpty(arg2) ? "" : arg2));
				sendBroadcast(new Intent("com.quavivik.pushsdk.receive.SET_SUCCESS")
						.putExtra("isMi", isMi)
						.putExtra("type", type)
						.putExtra("arg1", arg1)
						.putExtra("arg2", arg2 == null ? "" : arg2).putExtra("package_name", getPackageName()));
			} else if ("com.quavivik.pushsdk.server.SHOW_NOTIFY".equals(intent
					.getAction())) {

				Logger.d("PushSDK", "notification is opened.");

				Object contentIntent = null;
				Parcelable extra = null;
				int id = -1;
				String mid = null;
				int mode = -1;
				int type = -1;
				if(intent.getExtras() != null) {
					contentIntent = intent.getExtras().get("pending");
				}
				extra = intent.getParcelableExtra("extra");
				// These keys must match the ones the sender wrote, including the spelling
				// "notifictionId".
				id = intent.getExtras().getInt("notifictionId");
				mid = intent.getExtras().getString("mid");
				mode = intent.getExtras().getInt("mode");
				type = intent.getExtras().getInt("type");

				// The content intent is fired only when "pending" really holds a PendingIntent.
				// Either way, OPENED is reported and broadcast.
				if (contentIntent instanceof PendingIntent) {
					Log.e("PushSDK",
							"notification is opened. pendingIntent"
									+ (extra == null ? "" : extra.toString()));
					try {
						((PendingIntent) contentIntent).send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				}

				Log.e("PushSDK", "PushSdkService.mid => " + mid);

				AnalyticsReportHelper.report(
						getApplicationContext(),
						AnalyticType.OPENED,
						PushSdkProvider.getUserId(getApplicationContext()),
						"activity", mid, mode, type, extra != null ? extra.toString() : deviceInfoStr);

				Intent opened = new Intent("com.quavivik.pushsdk.receive.OPENED");

				if (extra != null) {
					opened.putExtra("extra", extra);
				}
				opened.putExtra("notification_id", id);
				opened.putExtra("package_name", getPackageName());

				// 发送通知已经被打开的消息
				sendBroadcast(opened);
			} else {
				Logger.d("PushSDK", "other" + intent.getAction());
			}
			stopSelf();
		}
	}

	/**
	 * When custom events are enabled and a class name other than empty or "null" is set, that
	 * class is instantiated through its no-arg constructor on every call. A result of -1, or any
	 * exception, falls back to the built-in display. The built-in display returns the id from
	 * showNotify.
	 */
	@Override
	public int createShowNotify(Context context, QuavivikPushMessage message) throws PushSdkProviderException, PackageManager.NameNotFoundException {
		Logger.d("PushSDK", "show notify");
		if (PushSdkProvider.properties != null
				&& PushSdkProvider.properties.containsKey("globe.pushsdk.custom.event.enable")
				&& Boolean.parseBoolean(PushSdkProvider.properties.getProperty("globe.pushsdk.custom.event.enable"))) {
			Logger.d("PushSDK", "custom action notify create " + PushSdkProvider.properties.getProperty("globe.pushsdk.custom.event.enable"));
			String eventClassName = PushSdkProvider.properties
					.getProperty("globe.pushsdk.custom.notifycreator.class");
			if (!TextUtils.isEmpty(eventClassName) && !"null".equals(eventClassName)) {
				try {
					int result = ((INotifyCreator) Class.forName(eventClassName).newInstance()).createShowNotify(context, message);
					if (result != -1) {
						return result;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		//启动context
		PendingIntent contentIntent = createActionEvent(context, message.getAction(), message.getWebUrl());
		//删除回调
		PendingIntent deleteIntent = createDeleteActionEvent(context);

		// Mute replaces the message's own flags with DEFAULT_MUTE.
		boolean mute = SharedDatabase.instance(this).getBoolean("mute", false);

		return NotificationUtils
				.newBuilder(
						ApplicationParticipant.getNotificationSmallIcon() == 0 ? AndroidUtils.Program.getApplicationIconId(
								getApplicationContext(), getApplicationContext().getPackageName())
								: ApplicationParticipant.getNotificationSmallIcon(),
						message.getTitle(),
						message.getContent())
				.setIntent(contentIntent)
				.setDeleteIntent(deleteIntent)
				.setFlags(mute ? QuavivikPushMessage.Flags.DEFAULT_MUTE : message.getFlags())
				.setAudioFile(createFileFromUrl(message.getAudio(), StringUtils.createPostfix(message.getAudio())))
				.setExtra(message)
				.setMode(message.getMode())
				.setMid(message.getTrack())
				.setColor(ApplicationParticipant.getNotificationColor())
				.setSdkType(SharedDatabase.instance(this).getInt("com.quavivik.pushsdk.SDK_TYPE", 0))
				.build()
				.showNotify(getApplicationContext(), NotificationUtils.ContentType.AUTO);
	}

	@SuppressLint("NewApi")
	@Override
	public PendingIntent createActionEvent(Context context, String action, String webUrl) {
		if (PushSdkProvider.properties != null
				&& PushSdkProvider.properties.containsKey("globe.pushsdk.custom.event.enable")
				&& Boolean.parseBoolean(PushSdkProvider.properties.getProperty("globe.pushsdk.custom.event.enable"))) {
			Logger.d("PushSDK", "custom action event create " + PushSdkProvider.properties.getProperty("globe.pushsdk.custom.event.enable"));
			String eventClassName = PushSdkProvider.properties
					.getProperty(
							"globe.pushsdk.custom.eventcreator.class");
			if (!TextUtils.isEmpty(eventClassName) && !"null".equals(eventClassName)) {
				try {
					return ((IActionEventCreator) Class.forName(eventClassName).newInstance()).createActionEvent(context, action, webUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		PendingIntent pendingIntent = null;
		// The "http" prefix also matches https. Each PendingIntent gets a random request code in
		// 0..4999, and FLAG_CANCEL_CURRENT replaces a matching earlier one only when both the code
		// and the intent coincide.
		if (action.startsWith("http")) {
			// 打开url
			Logger.d("PushSDK", "open action web");
			pendingIntent = PendingIntent.getActivity(getApplicationContext(),
					new Random().nextInt(5000), AndroidUtils.openWebIntent(action),
					PendingIntent.FLAG_CANCEL_CURRENT);
		} else if (action.startsWith("luanch://")) {

			Intent intentLuanch;
			try {
				intentLuanch = AndroidUtils.openLuanchIntent(context, action);
				pendingIntent = PendingIntent.getActivity(
						getApplicationContext(), new Random().nextInt(5000),
						intentLuanch, PendingIntent.FLAG_CANCEL_CURRENT);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Logger.d("PushSDK", "use action set");
			// 原生方式
			Intent intent = new Intent();

			boolean isUri = false;
			try {
				// The parsed intent is narrowed to a browsable implicit intent. Explicit component
				// and selector are cleared and URI grant flags are stripped, so it resolves only
				// to activities accepting browsable links and grants no URI access.
				intent = Intent.parseUri(action, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
						| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
						| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
				isUri = true;
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			// If the URI syntax is invalid, a plain Intent carries the action string as its data.
			// In both cases the action is forced to ACTION_VIEW.
			if(!isUri) {
				Uri uri = Uri.parse(action);
				intent.setData(uri);
			}
			intent.setAction(Intent.ACTION_VIEW);

			// 启动
			pendingIntent = PendingIntent.getActivity(getApplicationContext(),
					new Random().nextInt(5000), intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
		}
		return pendingIntent;
	}

	@Override
	public PendingIntent createDeleteActionEvent(Context context) {
		PendingIntent pendingIntent = null;
		if (PushSdkProvider.properties != null && PushSdkProvider.properties.containsKey("globe.pushsdk.custom.event.enable") && Boolean.parseBoolean(PushSdkProvider.properties.getProperty("globe.pushsdk.custom.event.enable"))) {
			Logger.d("PushSDK", "custom action event create " + PushSdkProvider.properties.getProperty("globe.pushsdk.custom.event.enable"));
			String eventClassName = PushSdkProvider.properties
					.getProperty(
							"globe.pushsdk.custom.eventcreator.class");
			if (!TextUtils.isEmpty(eventClassName) && !"null".equals(eventClassName)) {
				try {
					pendingIntent = ((IActionEventCreator) Class.forName(eventClassName).newInstance()).createDeleteActionEvent(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return pendingIntent;
	}

	/**
	 * The same URL always maps to the same file: download directory, "/", md5 of the URL, then the
	 * postfix. That is what lets downloads be skipped when cached and lets audio be located later.
	 * Returns null for an empty URL.
	 */
	private String createPathFromUrl(String url, String postfix) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		if (postfix == null) {
			postfix = "";
		}

		return DownloadFiles.getDownloadDir(getApplicationContext()) + "/" + AndroidUtils.getMd5Hash(url) + (TextUtils.isEmpty(postfix) ? "" : postfix);
	}

	private File createFileFromUrl(String url, String postfix) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		return new File(createPathFromUrl(url, postfix) == null ? "" : createPathFromUrl(url, postfix));
	}

	/**
	 * Every file in one call shares the nanoTime stamp and one listener. Example: cached audio
	 * plus new icon and image gives startNumber 2 and two entries stamped T. The first finish sees
	 * the other entry with T and waits; the second finds none and shows the notification.
	 */
	private void syncDownloadResNotify(QuavivikPushMessage extra, String... urls) {
		long multiple = System.nanoTime();
		CustomOnDownloadListener listener = new CustomOnDownloadListener(extra);
		String path;
		int startNumber = 0;
		for(String url : urls) {
			if(TextUtils.isEmpty(url)) {
				continue;
			}
			path = createPathFromUrl(url, StringUtils.createPostfix(url)) == null ? "" : createPathFromUrl(url, StringUtils.createPostfix(url));
			Logger.e("", "download--" + path);
			// Files already on disk are neither downloaded nor registered, so they never delay the
			// notification.
			if(new File(path).exists()) {
				continue;
			}
			else {
				++startNumber;
			}
			FileDownloader.download(url, path, listener);
			synchronized (mMapSimple) {
				mMapSimple.put(path, multiple);
			}
		}
		// If nothing needed downloading, no listener will fire, so the notification is shown here.
		if(startNumber == 0) {
			show(extra);
		}
	}

	class CustomOnDownloadListener implements FileDownloader.DownloadListener {
		private QuavivikPushMessage extra;
		public CustomOnDownloadListener(QuavivikPushMessage extra) {
			super();
			this.extra = extra;
		}

		@Override
		public void onStart() {

		}

		/**
		 * A failed download still ends its batch, so a missing resource does not suppress the
		 * notification. A path that was never registered leaves multiValue null and shows
		 * immediately.
		 */
		@Override
		public void onFailure(int statusCode, File file) {
			boolean notSame = false;
			synchronized (mMapSimple) {
				Long multiValue = mMapSimple.remove(file.getAbsolutePath());
				// another file of the same batch is still downloading
				for (String p : mMapSimple.keySet()) {
					if (multiValue != null && multiValue.equals(mMapSimple.get(p))) {
						notSame = true;
						break;
					}
				}
			}
			if (!notSame) {
				show(extra);
			}
		}

		@Override
		public void onSuccess(int statusCode, File file) {
			String k = file.getAbsolutePath();
			Logger.e("", "complete" + "-" + k);
			// An empty path cannot be matched to a batch, so the map is logged and nothing is
			// shown.
			if (TextUtils.isEmpty(k)) {
				Logger.e("PushSDK", "Http status:" + statusCode + "dirty key set:");
				for (String hash : mMapSimple.keySet()) {
					Logger.e("PushSDK", "    -- " + mMapSimple.get(hash));
				}
				return;
			}
			boolean notSame = false;
			synchronized (mMapSimple) {
				// Assumes the path was registered by syncDownloadResNotify, since the Long is
				// unboxed here.
				long multiValue = mMapSimple.get(k);
				mMapSimple.remove(k);
				// another file of the same batch is still downloading
				for (String p : mMapSimple.keySet()) {
					// Comparing long with Long unboxes the Long, so this is a numeric comparison
					// of batch stamps.
					if (multiValue == mMapSimple.get(p)) {
						notSame = true;
						break;
					}
				}
			}
			if (!notSame) {
				show(extra);
			}
		}
	}

	/**
	 * Shared end of the download path. It shows the notification and tracks a positive id like the
	 * direct path in parse; failures are only printed.
	 */
	private void show(QuavivikPushMessage extra) {
		Logger.i("PushSDK", "completed : " + extra.getContent());
		try {
			int currentId = createShowNotify(getApplicationContext(), extra);
			if (ENABLE_LIMIT && currentId > 0) {
				synchronized (mStack) {
					mStack.add(currentId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored tags are cleared before defaults are set. The defaults are built from package name,
	 * channel, version name, version code as text, platform and device id.
	 */
	private void setDefaultTags(Context context) {
		Logger.d("PushSDK", "setDefaultTags getChannel --> " +
						getChannel(context));
		SharedDatabase.instance(this).put("tags", "");
		PushSdkProvider.setTags(
				context,
				new PushSdkProvider.TagsBuilder().createDefault(context.getPackageName(),
						getChannel(context), AndroidUtils.getVersionName(context), AndroidUtils.getVersionCode(context) + "",
						SdkInfo.getPlatform(), DeviceUtils.getDeviceID(context)));
	}

	private String getChannel(Context context) {
		return AndroidUtils.getChannel(context);
	}
}
