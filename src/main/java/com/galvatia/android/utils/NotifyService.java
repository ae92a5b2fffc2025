/*
 * A notification listener that only logs each posted notification, without reading it or replying.
 */
package com.galvatia.android.utils;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

public class NotifyService extends NotificationListenerService {
	private String mPreviousNotificationKey;

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {

		Log.i("NotifyService", "got notification");

	}
}
