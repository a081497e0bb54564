/*
 * Mutable record that BadgeCounter keeps for each notification id: the last Notification plus a
 * badge counter and a group counter, the latter being attached when the notification is reposted.
 */
package o;

import android.app.Notification;

public class BadgeNotificationState {
	private int badgeCount;
	private int groupCount;
	private Notification notification;
	
	public int getBadgeCount() {
		return badgeCount;
	}
	public void setBadgeCount(int badgeCount) {
		this.badgeCount = badgeCount;
	}
	public int getGroupCount() {
		return groupCount;
	}
	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}
	public Notification getNotification() {
		return notification;
	}
	public void setNotification(Notification notification) {
		this.notification = notification;
	}
	
	
}
