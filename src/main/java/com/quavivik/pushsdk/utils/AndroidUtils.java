/*
 * Holds static helpers for the push SDK. They check whether the app is in the foreground, read
 * package info, meta-data and device details, and start PushSdkService with push data. They also
 * build intents for URLs, launches and components, and compute zero-padded MD5 hex digests. The
 * only shared state is the channel override that setChannel stores and getChannel reads first.
 */
package com.quavivik.pushsdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.quavivik.pushsdk.model.QuavivikPushMessage;
import com.quavivik.pushsdk.service.PushSdkService;

import java.math.BigInteger;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AndroidUtils
{
    /**
     * While non-null, getChannel returns this without reading meta-data; only setChannel writes
     * it, and getChannel never stores what it finds.
     */
    private static String mChannel = null;
	
	/**
	 * Package lookups here throw NameNotFoundException to the caller instead of returning a
	 * default.
	 */
	public static class Program
	{
        /**
         * 判断当前应用是否处于前台运行
         *
         * @param context
         *            上下文
         * @return 如果应用在前台运行，返回true，否则false
         */
        public static boolean isRunningForeground(Context context)
        {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean isRunning = false;
            if (am != null)
            {
                // Only the single top task is asked for, so the app counts as foreground only when
                // its package owns that task's top activity.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (tasks == null || tasks.isEmpty())
                {
                    return false;
                }
                ComponentName cn = tasks.get(0).topActivity;
                String currentPackageName = cn.getPackageName();
                if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName()))
                {
                    isRunning = true;
                }
            }
            return isRunning;
        }

        /**
         * 获取指定包名的应用图标
         */
        public static Drawable getApplicationIcon(Context context, String packageName) throws NameNotFoundException
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            Drawable icon = pi.applicationInfo.loadIcon(pm);
            return icon;
        }

        /**
         * 通过指定包名获取应用图标的资源id
         */
        public static int getApplicationIconId(Context context, String packageName) throws NameNotFoundException
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // The id refers to the other package's resources, so it only makes sense when loaded
            // through that package's context or resources.
            return pi.applicationInfo.icon;
        }

        /**
         * 根据包名和类名调用应用
         */
        public static void invokeApp(Context context, String packageName, String className)
        {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            context.startActivity(intent);
        }

        /**
         * 获取指定包名的应用的版本名字
         *
         */
        public static String versionName(Context context, String packageName) throws NameNotFoundException
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi.versionName;
        }

        /**
         * 获取指定包名的应用的版本号
         *
         */
        public static int versionCode(Context context, String packageName) throws NameNotFoundException
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi.versionCode;
        }
	}

    /**
     * Sends the bundle as "data" plus the "isMi" flag to PushSdkService; from Android O on it must
     * go through startForegroundService. Failures are printed and not rethrown.
     */
    public static void callService(Context context, String action, Bundle bundle, boolean isMi) {
        try {
            Intent intent = new Intent(action);
            intent.putExtra("data", bundle);

            // 用于标记是否是M的消息推送
            intent.putExtra("isMi", isMi);

            intent.setClass(context, PushSdkService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Both "isMi" and "type" are sent so the service can read either; "isMi" is true only for type
     * 1. A null message throws at getTrack, and that error is silently dropped, so no service
     * starts.
     */
    public static void callService(Context context, String action, QuavivikPushMessage message, int type) {
        try {
            Intent intent = new Intent(action);

            intent.putExtra("data", message);
            intent.putExtra("msg_id", message.getTrack());

            // 用于标记是否是M的消息推送
            intent.putExtra("isMi", type == 1);
            intent.putExtra("type", type);

            intent.setClass(context, PushSdkService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Throwable e) {

        }
    }
	
	/**
	 * 等同调用{@link AndroidUtils#openWebIntent(String, String)}。第二个参数为默认http。
	 */
	public static Intent openWebIntent(String url)
	{
		return openWebIntent(url, "http");
	}
	
	/**
	 * 使用intent打开网页，可以提取scheme和data.
	 */
	public static Intent openWebIntent(String url, String scheme)
	{
		// Starts as ACTION_VIEW so that, if parsing fails, the fallback below still yields a view
		// intent for the URL.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		boolean isUri = false;
		try
		{
			// URI_INTENT_SCHEME accepts both "intent:" URIs and plain URLs; on success the parsed
			// intent replaces the default one.
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			isUri = true;
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
		}
		if (!isUri)
		{
			// Only reached when parseUri threw; the raw string becomes the data of the view
			// intent.
			intent.setData(Uri.parse(url));
		}
		return intent;
	}
	
	public static Intent openLuanchIntent(Context context, String url) throws NameNotFoundException{
		String packageName = url;
		if (packageName.startsWith("luanch://")) 
		{
			packageName = packageName.substring(9, packageName.length());
		}
		Log.d("PushSDK", "launch: " + packageName);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) 
		{
			// SINGLE_TOP makes an activity already on top of its task receive the intent instead
			// of a new instance being created.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		return intent;
	}

	public static Intent openAppIntent(String packageName, String className)
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName(packageName, className));
		return intent;
	}

	/**
	 * Encodes with the platform default charset; returns null if the digest fails, but throws on
	 * null input.
	 */
	public static String getMd5Hash(String origin)
	{
		if (origin == null) throw new IllegalArgumentException("The argument origin is null.");
		String md5 = null;
		try
		{
			md5 = getMd5Hash(origin.getBytes());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return md5;
	}

	public static String getMd5Hash(byte[] origin)
	{
		if (origin == null) throw new IllegalArgumentException("The argument data is null.");
		String hashedPasswd = null;
		try
		{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(origin);
			byte[] digest = md5.digest();
			// Signum 1 keeps the digest positive, and toString(16) drops leading zeros. A digest
			// starting with byte 0x0a gives 31 hex digits, which padding turns back into 32
			// starting "0a".
			BigInteger bi = new BigInteger(1, digest);
			hashedPasswd = getPaddedString(bi.toString(16), 32);
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return hashedPasswd;
	}

	/**
	 * Left-pads with '0' up to fillTo, so ("abc", 5) gives "00abc". Strings already that long come
	 * back unchanged because count is zero or negative, and null is treated as "".
	 */
	public static String getPaddedString(String string, int fillTo)
	{
		if (string == null) string = "";
		StringBuilder paddedString = new StringBuilder(fillTo);
		int count = fillTo - string.length();
		for (int i = 0; i < count; ++i)
		{
			paddedString.append('0');
		}
		paddedString.append(string);
		return paddedString.toString();
	}

	/**
	 * Returns null when the app has no meta-data or the key is missing. A purely numeric manifest
	 * value is stored as an Integer, so getString gives null and the int is turned into text
	 * instead. Other types, such as booleans or floats, still give null.
	 */
	public static String getMetaData(Context context, String key)
	{
		String fromValue = null;
		try
		{
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			if (ai.metaData == null)
			{
				return null;
			}
			fromValue = ai.metaData.getString(key);
			if (fromValue == null && ai.metaData.get(key) instanceof Integer)
			{
				fromValue = String.valueOf(ai.metaData.getInt(key));
			}
		} catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return fromValue;
	}

	public static String getDeviceResolution(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Formats as width "x" height in pixels, for example "1080x1920".
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * Joins name and code, so name "1.2" and code 7 give "1.2.7". It returns "" when the context
	 * is null or the lookup fails.
	 */
	public static String getAppVersion(Context context)
	{
		String versionInfo = "";
		if (context != null)
		{
			final PackageManager packageManager = context.getPackageManager();
			try
			{
				PackageInfo pinfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				if (pinfo != null)
				{
					versionInfo = pinfo.versionName + "." + pinfo.versionCode;
				}
			} catch (NameNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return versionInfo;
	}

	public static String getVersionName(Context context)
	{
		final PackageManager packageManager = context.getPackageManager();
		try
		{
			PackageInfo pinfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			if (pinfo != null)
			{
				return pinfo.versionName;
			}
		} catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		// Fallback when this app's own package info can't be read.
		return "0.0.0";
	}

	public static int getVersionCode(Context context)
	{
		final PackageManager packageManager = context.getPackageManager();
		try
		{
			PackageInfo pinfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			if (pinfo != null)
			{
				return pinfo.versionCode;
			}
		} catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Asks the package manager for this app's package, so the answer covers only permissions
	 * granted to this app.
	 */
	public static boolean checkPermissions(Context context, String permission)
	{
		PackageManager pm = context.getPackageManager();
		return (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		
	}
	
	/**
	 * Returns "" when the context is null, ACCESS_NETWORK_STATE is not granted or no
	 * ConnectivityManager exists. With an active Wi-Fi network it returns "wifi". With another
	 * active network it returns the mobile network's extra info, and "offline" when there is no
	 * active network or no extra info.
	 */
	@SuppressLint("DefaultLocale")
	public static String getNetwork(Context context)
	{
		String netWorkType = "";
		if(context != null)
		{
			try
			{
				if(checkPermissions(context, Manifest.permission.ACCESS_NETWORK_STATE))
				{
					ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (manager != null)
					{
						 NetworkInfo info = manager.getActiveNetworkInfo();
						 if(info != null)
						 {
							 netWorkType = info.getTypeName().toLowerCase();
							 if(TextUtils.isEmpty(netWorkType) || !netWorkType.equals("wifi"))
							 {
								 // If this lookup returns null, the next line throws and the catch
								 // below keeps the lowercased type name already stored, such as
								 // "mobile".
								 NetworkInfo network = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
								 netWorkType = network.getExtraInfo();
							 }
						 }
						 if(TextUtils.isEmpty(netWorkType))
						 {
							 netWorkType = "offline";
						 }
					}
				}
			}
			catch (Throwable e)
			{
				
			}
			
		}
		return netWorkType;
	}
	
	/**
	 * Below Android M the permission was granted at install, so the id is read directly; from M on
	 * it is read only once READ_PHONE_STATE is granted. Otherwise, and when the context or
	 * TelephonyManager is missing, it returns "".
	 */
	@SuppressLint("HardwareIds")
	public static String getIMEI(Context context)
	{
			if (context != null)
			{
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if(tm != null)
				{
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
					{
						return tm.getDeviceId();
					}
					else
					{
						if(context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
						{
							try
							{
								return tm.getDeviceId();
							}
							catch (SecurityException e)
							{
								return "";
							}
						}
					}
				}
			}

		return "";
	}
	
	public static String getAppKey(Context context)
	{
		return getMetaData(context, "ANS_APPKEY");
	}
	
	public static String getChannelId(Context context)
	{
		return getMetaData(context, "ANS_CHANNEL");
	}

	/**
	 * Checks the setChannel value first, then the JPUSH_CHANNEL, ANS_CHANNEL and UMENG_CHANNEL
	 * meta-data in that order. The first non-empty value wins, and an empty result becomes null.
	 */
	public static String getChannel(Context context)
	{
	    if (mChannel != null) {
	        return mChannel;
        }

		// 首先从jpush默认的meta-data中提取渠道名
		String channel = getMetaData(context, "JPUSH_CHANNEL");

		// 提取通道为空时，再读取ANS的渠道名
		if (TextUtils.isEmpty(channel))
		{
			channel = getMetaData(context, "ANS_CHANNEL");
		}

		// 若仍旧为空，则读取友盟的渠道
		if (TextUtils.isEmpty(channel))
		{
			channel = getMetaData(context, "UMENG_CHANNEL");
		}

		return TextUtils.isEmpty(channel) ? null : channel;
	}

	/**
	 * Passing null restores the meta-data lookup in getChannel.
	 */
	public static void setChannel(String channel) {
	    mChannel = channel;
    }
}
