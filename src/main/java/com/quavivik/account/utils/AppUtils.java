/*
 * Decides which third-party login platforms to offer, and sets an app-wide locale. The install
 * checks ask PackageManager about a package name. getDisabledPlatform combines those checks with
 * the visibility flags from HJAccountSDK's account option, a stored preference per platform, and a
 * channel and device check, then returns the platform keys to hide as one comma-separated string.
 * setInternationalization stands apart: it rewrites the Resources configuration and gives the same
 * locale to the browser SDK.
 */
package com.quavivik.account.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.quavivik.account.HJAccountSDK;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.common.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.proto.AppConfig5;
import app.proto.Logger;

/**
 * 应用程序Utils
 */
@SuppressWarnings("deprecation")
public class AppUtils
{
	
	public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
	public static final String PACKAGE_NAME_WECHAT = "com.tencent.mm";
	public static final String PACKAGE_NAME_WEIBO = "com.sina.weibo";
	public static final String PACKAGE_NAME_CICANG = "com.hjwordgames";
	public static final String PACKAGE_NAME_DICT = "com.quavivik.dict";
	public static final String PACKAGE_NAME_CLASS = "com.quavivik.hjclass";
	public static final String PACKAGE_NAME_RALNOTOR = "com.quavivik.ralnotor";

	/**
	 * Channel name that AppConfig5 must report before getDisabledPlatform runs the device check
	 * for the "huawei" key.
	 */
	public static final String CHANNEL_NAME_HUAWEI = "zhihuiyun";

	/**
	 * 检测应用是否存在
	 */
	public static boolean checkAppExists(@NonNull Context context, String packageName)
	{
		// A null or empty name counts as absent, and PackageManager is not asked.
		if (TextUtils.isEmpty(packageName))
		{
			return false;
		}
		try
		{
			// Apps uninstalled with their data kept are not found.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 检测是否安装了微博app
	 */
	public static boolean checkWeiboAppExists(Context context)
	{
		return checkAppExists(context, PACKAGE_NAME_WEIBO);
	}

	/**
	 * 检测是否安装了微信app
	 */
	public static boolean checkWechtAppExists(Context context)
	{
		return checkAppExists(context, PACKAGE_NAME_WECHAT);
	}

	/**
	 * 是否安装QQApp，始终返回true
	 */
	public static boolean checkQQAppExists(Context context)
	{
		// Reports the app as installed without checking, so in getDisabledPlatform the "qq" key
		// depends only on isPlatformEnable.
		return true;
	}

	/**
	 * 判断当前手机是否为华为
	 */
	public static boolean checkIsHuaWeiPhone(Context context)
	{
		// 判断是否为华为手机
		if (Build.MANUFACTURER.toLowerCase().equals("huawei"))
		{
			return true;
		}

		// A manufacturer string of "huawei" answers at once; otherwise the device counts only if
		// the theme manager package exists as a system app. From API 24 a single lookup with
		// MATCH_SYSTEM_ONLY either succeeds or throws NameNotFoundException, which gives false.
		// Below that, every installed package is scanned, and because FLAG_SYSTEM is 1 the mask
		// test holds for system apps.
		List<PackageInfo> pkgList = null;
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.huawei.android.thememanager",
				        PackageManager.MATCH_SYSTEM_ONLY);
				return true;
			}
			else {
				// 根据是否存在主题商店判断
				pkgList = context.getPackageManager().getInstalledPackages(0);
				for (PackageInfo pkg : pkgList)
				{
					if (((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
					        && "com.huawei.android.thememanager".equals(pkg.packageName))
					{
						return true;
					}
				}
			}

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}

		return false;
	}

	/**
	 * Combines the account option's visibility flag with a stored boolean for the platform key. A
	 * hidden platform gives false; a visible one gives the stored preference, which defaults to
	 * true, so it stays enabled until that preference is stored as false. An unknown key gives
	 * false, and a null key throws NullPointerException from the string switch.
	 */
	public static boolean isPlatformEnable(Context context, String platform)
	{
		boolean isEnable = false;
		switch (platform)
		{
			case "qq":
				if (HJAccountSDK.getInstance().getAccountOption().isQQVisible())
					isEnable = HJAccountSDK.getInstance().getAccountOption().isQQVisible()
					        & PreferenceHelper.getInstance(context).getBoolean("is_qq_register_disabled", true);
				else
					isEnable = HJAccountSDK.getInstance().getAccountOption().isQQVisible();
				break;
			case "wechat":
				if (HJAccountSDK.getInstance().getAccountOption().isWeChatVisible())
					isEnable = HJAccountSDK.getInstance().getAccountOption().isWeChatVisible()
					        & PreferenceHelper.getInstance(context).getBoolean("is_weixin_register_disabled", true);
				else
					isEnable = HJAccountSDK.getInstance().getAccountOption().isWeChatVisible();
				break;
			case "weibo":
				if (HJAccountSDK.getInstance().getAccountOption().isWeiboVisible())
					isEnable = HJAccountSDK.getInstance().getAccountOption().isWeiboVisible()
					        & PreferenceHelper.getInstance(context).getBoolean("is_weibo_register_disabled", true);
				else
					isEnable = HJAccountSDK.getInstance().getAccountOption().isWeiboVisible();
				break;
			case "huawei":
				if (HJAccountSDK.getInstance().getAccountOption().isHuaWeiVisible())
					isEnable = HJAccountSDK.getInstance().getAccountOption().isHuaWeiVisible()
					        & PreferenceHelper.getInstance(context).getBoolean("is_huawei_register_disabled", true);
				else
					isEnable = HJAccountSDK.getInstance().getAccountOption().isHuaWeiVisible();
				break;
			default:
				break;
		}
		return isEnable;
	}

	/**
	 * Lists the keys to hide in a fixed order: "wechat", "weibo", "qq", then "huawei", which is
	 * always appended. With the weibo app missing and every other platform present and enabled,
	 * the result is "weibo,huawei"; with all of them present and enabled it is just "huawei".
	 */
	public static String getDisabledPlatform(Context context)
	{
		boolean isQQAppExists = checkQQAppExists(context);
		boolean isWeiboAppExists = checkWeiboAppExists(context);
		boolean isWechatAppExists = checkWechtAppExists(context);

		boolean isAppNeedPlatform = CHANNEL_NAME_HUAWEI.equals(AppConfig5.getInstance().getAppName());
		boolean isPhoneNeedPlatform = isAppNeedPlatform && checkIsHuaWeiPhone(context);

		isQQAppExists = isQQAppExists && isPlatformEnable(context, "qq");
		isWeiboAppExists = isWeiboAppExists && isPlatformEnable(context, "weibo");
		isWechatAppExists = isWechatAppExists && isPlatformEnable(context, "wechat");
		// isPhoneNeedPlatform already includes isAppNeedPlatform, so this stays true only for the
		// matching channel on a matching device.
		isAppNeedPlatform = isAppNeedPlatform & isPhoneNeedPlatform;

		if (isAppNeedPlatform)
		{
			// 结果未使用，华为平台始终被列为禁用
			isPlatformEnable(context, "huawei");
		}

		List<String> disabledPlatform = new ArrayList<>();
		if (!isWechatAppExists)
		{
			disabledPlatform.add("wechat");
		}

		if (!isWeiboAppExists)
		{
			disabledPlatform.add("weibo");
		}

		if (!isQQAppExists)
		{
			disabledPlatform.add("qq");
		}

		disabledPlatform.add("huawei");

		// Joins the keys with commas and no trailing separator; the list is never empty because
		// "huawei" is always added.
		int size = disabledPlatform.size();
		String result = "";
		for (int i = 0; i < size; i++)
		{
			result += disabledPlatform.get(i);
			if (i < size - 1)
			{
				result += ",";
			}
		}

		Logger.d("disabledPlatform: " + result);
		return result;
	}

	/**
	 *
	 * @param isInternational 为true时不修改语言设置
	 */
	public static void setInternationalization(Context context, boolean isInternational)
	{
		// 非国际化时将语言切换为简体中文
		if (!isInternational)
		{
			// Sets the locale on the resources' current Configuration and applies it with
			// updateConfiguration, so strings loaded later through these resources come from the
			// simplified Chinese set; the browser SDK then gets the same locale.
			Resources res = context.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = Locale.SIMPLIFIED_CHINESE;
			res.updateConfiguration(conf, dm);

			// 设置当前语言
			HJWebBrowserSDK.getInstance().setLocale(conf.locale);
		}

	}
}
