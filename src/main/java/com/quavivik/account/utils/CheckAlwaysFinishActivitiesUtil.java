/*
 * Reads the developer setting that finishes each activity once the user leaves it and, when that
 * setting is on, shows a dialog offering to open the developer settings screen. check returns
 * whether the setting is on, so callers can react as well as the user.
 */
package com.quavivik.account.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.quavivik.account.R;
import com.quavivik.account.view.CommonDialog;

import app.proto.ToastUtils;

/**
 * @描述 检查是否打开了开发者选项的“不保留活动”选项
 */
public class CheckAlwaysFinishActivitiesUtil
{

	/** 开发者选项<不保留活动>的开启状态 */
	public static final int ALWAYS_FINISH_ACTIVITIES_OPEN_VALUE = 1;

	/** 开发者选项的默认值 */
	public static final int DEFAULT_SETTINGS_OPTION_VALUE = 0;

	public static boolean check(final Context context)
	{

		if (context == null)
		{
			return false;
		}

		// Before API 17 the global setting is not read, so the value stays 0 and check returns
		// false without a dialog.
		int settingValue = DEFAULT_SETTINGS_OPTION_VALUE;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			settingValue = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, DEFAULT_SETTINGS_OPTION_VALUE);
		}

		if (settingValue == ALWAYS_FINISH_ACTIVITIES_OPEN_VALUE)
		{
			final CommonDialog dialog = new CommonDialog(context);
			dialog.setMessage(context.getString(R.string.hj_account_always_finish_activities_message));
			dialog.setLeftButton(context.getString(R.string.hj_account_always_finish_activities_setting), new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// If the settings screen cannot be started, for example when no activity
					// handles the action, a toast is shown instead; the dialog is dismissed either
					// way.
					try
					{
						Intent mIntent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
						context.startActivity(mIntent);
					}
					catch (Exception e)
					{
						ToastUtils.show(context, context.getString(R.string.hj_account_open_setting_option_fail));
						e.printStackTrace();
					}
					dialog.dismiss();
				}
			});

			dialog.setRightButton(context.getString(R.string.cancel), new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});

			dialog.show();

		}

		return settingValue == ALWAYS_FINISH_ACTIVITIES_OPEN_VALUE;
	}

}
