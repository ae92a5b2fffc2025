/*
 * Posts an ongoing, non-dismissable status notification titled "Galvatia" with the given text;
 * tapping it opens Home, with Home's parent stack rebuilt through TaskStackBuilder.
 */
package com.galvatia.android.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.galvatia.android.Home;
import com.galvatia.android.R;

public class Notify {

	public void statusNotification(Context context,String message) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.mipmap.app_icon)
				.setContentTitle("Galvatia").setContentText(message)
				.setAutoCancel(false).setOngoing(true);

		Intent resultIntent = new Intent(context, Home.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		stackBuilder.addParentStack(Home.class);
		stackBuilder.addNextIntent(resultIntent);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it, instead
		// of creating a new one on each call.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(resultPendingIntent);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// A fixed id means each call replaces the previous status notification rather than adding
		// another.
		int mNotificationId = 1;

		mNotificationManager.notify(mNotificationId, mBuilder.build());

	}
}
