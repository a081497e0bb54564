/*
 * Keeps the app's unread badge count in a shared singleton and pushes it to the launcher. On most
 * devices updateBadge passes the total straight to BadgeUtil. On devices whose manufacturer
 * reports xiaomi, the badge rides on posted notifications: a map from notification id to
 * BadgeNotificationState records each one's counts, and any remainder of the total is added to one
 * entry, which is then reposted. The add and replace methods fill that map, and clear empties it
 * and resets the first-notify flag.
 */
package o;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.quavivik.ralnotor.manager.ChatNoticationManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BadgeCounter
{
	/**
	 *  当前红点数量
	 **/
	private int count = 0;
	private static volatile BadgeCounter instance;
	/**
	 * Filled only on xiaomi devices. The iteration order of this concurrent map decides which
	 * entry receives the remainder in distributeBadgeCount.
	 */
	private Map<Integer, BadgeNotificationState> notifications = new ConcurrentHashMap<Integer, BadgeNotificationState>();
	
	private static byte[] lock = new byte[0];
	
	/**
	 * While true, the next new id passed to addNotification is stored but not posted; clear sets
	 * it back to true.
	 */
	private boolean firstNotify = true;	
	/**
	 * Records whether BadgeUtil accepted a count above DISPLAY_LIMIT.
	 */
	private boolean extraShown = false;	
	
	private static final int DISPLAY_LIMIT = 100;

	/**
	 * 单例
	 * */
	public static BadgeCounter getInstance()
	{
		// Double-checked locking on a static lock with a volatile field.
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new BadgeCounter();
				}
				return instance;
			}
		}
		else
		{
			return instance;
		}
	}
	
	public void updateBadge(final Context context, int counts)
	{
		if (counts > 0)
		{
			// An unchanged positive total is ignored, e.g. 5 followed by 5 makes no call. The
			// count is stored before applying, so the next comparison uses the new value.
			if (getCount() != counts)
			{
				setCount(counts);
				if (!Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
				{
					if (counts <= DISPLAY_LIMIT)
					{
						extraShown = false;
						BadgeUtil.applyCount(context.getApplicationContext(), counts);
					}
					else
					{
						// Above DISPLAY_LIMIT the badge is applied only until one attempt
						// succeeds. extraShown is reset once the count drops to DISPLAY_LIMIT or
						// below, or is cleared.
						if (!extraShown)
						{
							extraShown = BadgeUtil.applyCount(context.getApplicationContext(), counts);
						}
					}
				}
				else
				{
					distributeBadgeCount(context, counts);
				}
				
			}
		}
		else
		{
			// A zero or negative total removes the badge and resets extraShown, so a later count
			// above the limit is applied again.
			setCount(counts);
			extraShown = false;
			BadgeUtil.removeCount(context.getApplicationContext());
		}
	}
	
	private void distributeBadgeCount(final Context context, int counts)
	{
		// Example: a total of 10 with stored group counts 3 and 4 leaves 3, which is added to the
		// first entry the loop meets before it breaks. A remainder of 0 or less changes nothing.
		if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
		{
			int groupCounts = 0;
			for(BadgeNotificationState notification : this.notifications.values())
			{
				groupCounts += notification.getGroupCount();
			}
			int leftCounts = counts - groupCounts;
			if (leftCounts > 0)
			{
				for (Map.Entry<Integer, BadgeNotificationState> entry : notifications.entrySet())
				{
					BadgeNotificationState notification = entry.getValue();
					notification.setGroupCount(leftCounts + notification.getGroupCount());
					showNotification(context, notification.getNotification(), (Integer)entry.getKey(), notification.getGroupCount());
					break;
				}
			}
		}
	}
	
	private void showNotification(final Context context, Notification notification, int id, int groupCount)
	{
		// Attaches groupCount to the notification through BadgeUtil, then posts it under id. If
		// the system service is unavailable, the count is still attached but nothing is posted.
		NotificationManager notiManager = (NotificationManager) context
				.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		BadgeUtil.applyNotification(context.getApplicationContext(), notification, groupCount);
		if (notiManager != null)
		{
			notiManager.notify(id, notification);
		}
	}

	/**
	 * 添加小米红点（增量）
	 * */
	public void addNotification(final Context context, int id, Notification notification, int counts)
	{
		if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
		{
			// id存在就更新通知，数量增加counts
			if (this.notifications.containsKey(id))
			{
				// Both counters grow by counts, e.g. an entry at 2 with counts 3 becomes 5. The
				// newer notification replaces the stored one before it is reposted.
				BadgeNotificationState mxNotification = this.notifications.get(id);
				mxNotification.setBadgeCount(mxNotification.getBadgeCount() + counts);
				mxNotification.setGroupCount(mxNotification.getGroupCount() + counts);
				mxNotification.setNotification(notification);
				showNotification(context, notification, id, mxNotification.getGroupCount());
			}
			// id不存在就新增通知，数量为counts
			else
			{
				BadgeNotificationState mxNotification = new BadgeNotificationState();
				mxNotification.setBadgeCount(counts);
				mxNotification.setGroupCount(counts);
				mxNotification.setNotification(notification);
				this.notifications.put(id, mxNotification);
				// The first new id after creation or clear is only recorded; later new ids are
				// posted at once.
				if (!firstNotify)
				{
					showNotification(context, notification, id, counts);
				}
				else
				{
					firstNotify = false;
				}
			}
		}
	}

	/**
	 * 添加小米单个对话红点
	 * */
	public void addSingleNotification(final Context context, int id, Notification notification)
	{
		if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
		{
			if (this.notifications.containsKey(id))
			{
				BadgeNotificationState mxNotification = this.notifications.get(id);
				mxNotification.setBadgeCount(mxNotification.getBadgeCount());
				mxNotification.setGroupCount(mxNotification.getGroupCount());
				mxNotification.setNotification(notification);
				// 数量值不变，但是要更新数据
				showNotification(context, notification, id, mxNotification.getGroupCount());
			}
			else
			{
				// With no stored entries, the notification is posted with the whole tracked count
				// as its group count.
				if (this.notifications.size() == 0)
				{
					BadgeNotificationState mxNotification = new BadgeNotificationState();
					mxNotification.setBadgeCount(1);
					mxNotification.setGroupCount(getCount());
					mxNotification.setNotification(notification);
					showNotification(context, notification, id, mxNotification.getGroupCount());
				}
				else
				{
					BadgeNotificationState mxNotification = new BadgeNotificationState();
					mxNotification.setBadgeCount(1);
					mxNotification.setGroupCount(1);
					mxNotification.setNotification(notification);
					showNotification(context, notification, id, mxNotification.getGroupCount());
					for(Map.Entry<Integer, BadgeNotificationState> entry : this.notifications.entrySet())
					{
						mxNotification.setGroupCount(entry.getValue().getGroupCount() - 1);
						showNotification(context, mxNotification.getNotification(), entry.getKey(), mxNotification.getGroupCount());
						break;
					}
				}
			}
		}
	}

	/**
	 * 替换已经存在的小米红点
	 * */
	public void replaceNotification(final Context context, int id, Notification notification)
	{
		if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
		{
			// Overwrites any entry for id with counts of 1 and the new notification, without
			// posting it.
			BadgeNotificationState mxNotification = new BadgeNotificationState();
			mxNotification.setBadgeCount(1);
			mxNotification.setGroupCount(1);
			mxNotification.setNotification(notification);
			this.notifications.put(id, mxNotification);
		}
	}

	/**
	 * 清除小米所有红点
	 * */
	public void clear()
	{
		// Acts only on xiaomi devices: cancels posted chat notifications, drops all per-id state
		// and re-arms firstNotify. The tracked count is left as it is.
		if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
		{
			ChatNoticationManager.getInstance().cancelAll();
			this.notifications.clear();
			this.firstNotify = true;
		}
	}
	
	private void setCount(int count)
	{
		this.count = count;
	}
	
	private int getCount()
	{
		return this.count;
	}
}
