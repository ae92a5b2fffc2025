/*
 * Listens to posted notifications and, when the service state and a per-app switch in
 * SharedPreferenceInMessage are on, answers new messages from WhatsApp, Viber, Line, Hike and
 * Telegram with a stored reply. A per-app rule cuts the sender name out of the notification's
 * ticker text. In manual mode the per-app method opens that messenger with the reply in intent
 * extras. In auto mode onNotificationSendSMS maps the name to a phone number through the contacts,
 * records the sender in LocalDataBase and sends the reply by SMS. onCreate must run first, because
 * it fills the clipboard and preferences fields that these paths use.
 */
package com.galvatia.android.utils;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsManager;
import android.util.Log;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("deprecation")
public class NLService extends NotificationListenerService {
 
	/**
	 * Registered in onCreate and unregistered in onDestroy; the same instance must be passed to
	 * both calls.
	 */
	private NLServiceReceiver nlservicereciver;
	/**
	 * Shared between calls: app1 is set in onNotificationPosted before onNotificationSendSMS runs,
	 * and that method reads this field rather than its app parameter, so callers must set app1
	 * first.
	 */
	String number1 = null;
	String app1 = null;
	String currentDate = null;
	String TAG = "NEW_TAG";
	ClipboardManager clipboard;

	SharedPreferenceInMessage sharedPreferences;

	@Override
	public void onCreate() {
		super.onCreate();
		// setClipBoardData writes through this field, so every reply path depends on onCreate
		// having run.
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

		Log.i("NLService", "====== NLservice created ");

		sharedPreferences = SharedPreferenceInMessage.getInstance(this);

		nlservicereciver = new NLServiceReceiver();

		IntentFilter intentFilter = new IntentFilter();
		// Only broadcasts carrying exactly this action reach NLServiceReceiver.
		intentFilter
				.addAction("com.kpbird.nlsexample.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
		Log.i("NLService", "====== service register ");
		registerReceiver(nlservicereciver, intentFilter);

	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	public void onStart(Intent intent, int startId) {
		Log.i("NLService", "======= Notification Service ON (onStart)======");

	}

	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(nlservicereciver);
		Log.i("NLService", "====== NLservice UNregister ");
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		// The whole reply logic sits inside this check; with any state other than "ON",
		// notifications are ignored, and a null state would throw here.
		if (sharedPreferences.getSeriveState().equals("ON")) {
			Log.i("NLService", "Notification  =====> " + sbn.getPackageName());
			// Concatenating with "" turns a null ticker into the text "null", so the contains and
			// split calls below never see null.
			String ticker = "" + sbn.getNotification().tickerText;

			// A WhatsApp notification is answered only if its ticker contains "Message from";
			// other WhatsApp tickers fall through to the later package checks and end in the final
			// log branch.
			if (ticker.contains("Message from")
					&& sbn.getPackageName().equals("com.whatsapp")
					&& sharedPreferences.getAUTO_RESPONSE_WHATSAPP().equals(
							"Whatsapp_ON")) {
				Log.d("WARWHATSAPP", ticker);

				if (sharedPreferences.getMANUAL_STATE().equals("Manual_ON")) {
					methodWhatsapp(sbn);
				} else {
					// Code for Auto

					try {
						String dataSplit = ""+ sbn.getNotification().tickerText;
						Log.i("", "NotificationText : " + dataSplit);

						// Drops the 13 characters of "Message from " so that, for example,
						// "Message from Ana" gives "Ana"; a shorter ticker throws and the catch
						// below swallows it.
						String name = dataSplit.substring(13);
						
						Log.i("", "Sender : " + name);
						app1 = "WhatsApp";
						onNotificationSendSMS(name, app1);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} else if (sbn.getPackageName().equals("com.viber.voip")
					&& sharedPreferences.getAUTO_RESPONSE_VIBER().equals(
							"Viber_ON")) {
				Log.d("WARVIBER", ticker);

				if (sharedPreferences.getMANUAL_STATE().equals("Manual_ON")) {
					methodViber(sbn);
				} else {
					// Code for Auto
					try {
						Log.i("", "NotificationText : " + ticker);
						String dataSplit = ""+ sbn.getNotification().tickerText;
						// The name is the text before the first colon, so "Ana: hi" gives "Ana";
						// without a colon p[1] throws and no reply is sent.
						String[] p = dataSplit.split(":");
						String  p0=p[0];
						String p1 = p[1];

						String name = p0;
						
						Log.i("", "Sender : " + name);
						app1 = "Viber";
						onNotificationSendSMS(name, app1);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} else if (sbn.getPackageName().equals("jp.naver.line.android")
					&& sharedPreferences.getAUTO_RESPONSE_LINE().equals(
							"Line_ON")) {

				if (sharedPreferences.getMANUAL_STATE().equals("Manual_ON")) {
					methodLine(sbn);
				} else {
					// Code for Auto
					try {
						Log.i("", "NotificationText : " + ticker);
						String dataSplit = ""
								+ sbn.getNotification().tickerText;
						String[] p;
						String p0;
						// "Ana sent a sticker" gives "Ana"; other tickers are cut at " :", and
						// with neither pattern the whole ticker becomes the name.
						if(dataSplit.contains("sent")){
							p= dataSplit.split(" sent");
							p0 =p[0];
							Log.i("", "Sender : " + p0);
						}else{
							p= dataSplit.split(" :");
							p0 =p[0];
						}
						String name = p0;

						Log.i("", "Sender : " +name);
						app1 = "Line";
						onNotificationSendSMS(name, app1);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} else if (sbn.getPackageName().equals("com.bsb.hike")
					&& sharedPreferences.getAUTO_RESPONSE_HIKE().equals(
							"Hike_ON")) {
				Log.d("WARHIKE", ticker);
				// Missed-call tickers get no reply in either mode.
				if(!ticker.contains("Missed Call")){
					if (sharedPreferences.getMANUAL_STATE().equals("Manual_ON")) {
						methodHike(sbn);
					} else {
						// Code for Auto
						try {
							Log.i("", "NotificationText : " + ticker);

							String dataSplit = ""
									+ sbn.getNotification().tickerText;
							// "Ana - hi" gives "Ana"; the separator needs its leading space.
							String[] p = dataSplit.split(" -");

							String p0 = p[0];

							// p0 is the sender name
							String name = p0;

							Log.i("", "Sender : " + name);
							app1 = "Hike";

							onNotificationSendSMS(name, app1);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			} else if (sbn.getPackageName().equals("org.telegram.messenger")
					&& sharedPreferences.getAUTO_RESPONSE_TELEGRAM().equals(
							"Telegram_ON")) {
				Log.d("WARTELEGRAM", ticker);
				Log.i("", "=====> 1 NotificationText : " + ticker);
				if (sharedPreferences.getMANUAL_STATE().equals("Manual_ON")) {
					methodTelegram(sbn);

				} else {
					// Code for Auto
					try {
						String dataSplit = "" + sbn.getNotification().tickerText;
						
						// Stays null when none of the three patterns match, and is then passed on
						// as null.
						String name = null;
						if(dataSplit.contains(" shared a contact with") ){
							String[] p = dataSplit.split(" shared a contact with you");
							 name = p[0];
						}
						else if(dataSplit.contains(" sent you a") ){
							String[] p = dataSplit.split(" sent you a");
							 name = p[0];
						}
						else if(dataSplit.contains(":")){
							String[] p = dataSplit.split(": ");
							String p0 = p[0];
							 name = p0;
						}

						Log.i("", "Sender : " + name);
						app1 = "Telegram";
						onNotificationSendSMS(name, app1);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} else {
				// Notifications from any other package, or from an app whose switch is off, are
				// only logged.
				Log.d("WARNING", ticker);

			}

		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {

	}

	/**
	 * Each phone-number row of the contacts provider becomes one Contact, so a person with two
	 * numbers appears twice. The list is rebuilt from a fresh query on every call.
	 */
	public ArrayList<Contact> getContactList() {
		Contact contact;
		Cursor cursor;
		String contact_id, number, name;

		cursor = getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		ArrayList<Contact> contactList = new ArrayList<Contact>();
		while (cursor.moveToNext()) {

			name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			number = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			contact_id = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

			contact = new Contact();
			contact.setName(name);
			contact.setNumber(number);
			contact.setContactId(contact_id);
			contactList.add(contact);

		}
		cursor.close();

		return contactList;
	}

	public void methodWhatsapp(StatusBarNotification sbn) {

		Log.i("", "Notification : " + sbn.getNotification().tickerText);
		String dataSplit = "" + sbn.getNotification().tickerText;
		Log.i("", "Data : " + dataSplit);

		/* here substring is for Whatsapp */
		String p0 = dataSplit.substring(13);

		Log.i("", "Sender : " + p0);

		// check for group
		if (!p0.contains("@") && !p0.contains(":")
				&& !sbn.getNotification().tickerText.equals(null)
				&& (sbn.getNotification().tickerText.length() != 0)) {

			if (dataSplit.contains("Message from")) {
				Log.i("", "===> message NOT in group ");
				int flag = 0;
				ArrayList<Contact> cList = getContactList();

				// The first contact whose display name equals the sender wins; if none matches,
				// the name itself is passed on as the number.
				for (int i = 0; i < cList.size(); i++) {

					if (cList.get(i).getName().equals(p0)) {
						String Sender = cList.get(i).getNumber();

						flag = 1;
						// send number of sender to next method
						whatsappMessage(Sender);
						Log.i("", "=======> Saved , " + p0 + " : " + Sender);
						break;

					}
				}
				if (flag == 0) {
					Log.i("", "=======> Not Saved , " + p0);
					String number = p0;
					Log.i("", " Number : " + number);
					whatsappMessage(number);

				}

			}
		} else {

			Log.i("", "===> message in group ");
		}

	}

	public void whatsappMessage(String number) {

		String message = setClipBoardData();

		// The number goes into an smsto: URI, and the reply is copied into several extras.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
				+ number));
		sendIntent.setPackage("com.whatsapp");
		sendIntent.putExtra("sms_body", message);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, message);
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.putExtra("chat", true);
		// NEW_TASK is needed because the activity is started from a service context rather than
		// from an Activity.
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
			Log.i("", "Could not start Activity ");
		}

	}

	public void methodViber(StatusBarNotification sbn) {

			// A null or empty ticker makes this method do nothing.
			if(sbn.getNotification().tickerText != null && (sbn.getNotification().tickerText.length() != 0)) {
				Log.i("", "Notification : " + sbn.getNotification().tickerText);
				String dataSplit = ""+ sbn.getNotification().tickerText;
				Log.i("", "Data : " + dataSplit);
				String[] p = dataSplit.split(":");
				String p0 = p[0];
				String p1 = p.length > 1 ? p[1] : "";
				Log.i("", "User : " + sbn.getUser());
				Log.i("", "Id : " + sbn.getId());
				Log.i("", "UserId : " + sbn.getUserId());
				Log.i("", "Username : " + p0);
				Log.i("", "Messge : " + p1);

				int flag = 0;

				String number = null;
				ArrayList<Contact> cList = getContactList();
				// Unlike methodWhatsapp, this loop does not break, so the last contact with a
				// matching name supplies the number.
				for (int i = 0; i < cList.size(); i++) {

					if (cList.get(i).getName().equals(p0)) {
						number = cList.get(i).getNumber();
						flag = 1;
						Log.i("", "=======> Saved , " + p0 + " : " + number);

					}
				}
				if (flag == 0) {
					Log.i("", "=======> Not Saved , " + p0);
					number = p0;
					Log.i("", " Number : " + p0);
				}

				String message = setClipBoardData();

				Intent intent = new Intent(Intent.ACTION_SEND);

				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setPackage("com.viber.voip");
				intent.setData(Uri.parse("sms:" + number));

				intent.putExtra("address", number);
				intent.putExtra(Intent.EXTRA_TEXT, message);
				try {
					startActivity(intent);
					Log.i("", "======= start activity,");
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
					Log.i("", "Could not start Activity ");
				}
			}

	}

	public void methodLine(StatusBarNotification sbn) {

		Log.i("", "Notification : " + sbn.getNotification().tickerText);
		String dataSplit = "" + sbn.getNotification().tickerText;
		Log.i("", "Data : " + dataSplit);
		String p0,p1;
		
		String[] p;
		
		// The name goes into the "address" extra unchanged; it is not looked up in the contacts.
		if(dataSplit.contains("sent")){
			p= dataSplit.split(" sent");
			p0 =p[0];
			Log.i("", "Sender : " + p0);
		}else{
			p= dataSplit.split(":");
			p0 =p[0];
			p1 = p.length > 1 ? p[1] : "";
		}

		Log.i("", "Username : " + p0);

		String message = setClipBoardData();

		Intent sendIntent = new Intent();

		sendIntent.setPackage("jp.naver.line.android");
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.putExtra("address", p0);
		sendIntent.putExtra("sms_body", message);
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
			Log.i("", "Could not start Activity ");
		}

	}

	public void methodHike(StatusBarNotification sbn) {

		Log.i("", "Notification : " + sbn.getNotification().tickerText);
		String dataSplit = "" + sbn.getNotification().tickerText;
		Log.i("", "Data : " + dataSplit);
		// Splits on "-" without spaces; the name is only logged, and the intent below names no
		// recipient.
		String[] p = dataSplit.split("-");
		String p0 = p[0];
		String p1 = p.length > 1 ? p[1] : "";
		Log.i("", "Username : " + p0);
		Log.i("", "Messge : " + p1);

		String message = setClipBoardData();

		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
		sendIntent.setPackage("com.bsb.hike");
		sendIntent.setType("text/plain");

		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.putExtra("sms_body", message);

		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
			Log.i("", "Could not start Activity ");
		}

	}

	public void methodTelegram(StatusBarNotification sbn) {

		Log.i("", "Notification : " + sbn.getNotification().tickerText);
		String dataSplit = "" + sbn.getNotification().tickerText;
		Log.i("", "Data : " + dataSplit);
		
		// Stays null when no pattern matches, and the null then goes into the "address" extra.
		String p0 = null;
		if(dataSplit.contains(" shared a contact with ") ){
			String[] p = dataSplit.split(" shared a contact with you");
			 p0 = p[0];
		}
		else if(dataSplit.contains(" sent you a") ){
			String[] p = dataSplit.split(" sent you a");
			 p0 = p[0];
		}
		else if(dataSplit.contains(":")){
			String[] p = dataSplit.split(": ");
			 p0 = p[0];
		}

		Log.i("", "User : " + sbn.getUser());
		Log.i("", "Id : " + sbn.getId());
		Log.i("", "UserId : " + sbn.getUserId());
		Log.i("", "Username : " + p0);

		String message = setClipBoardData();

		Intent sendIntent = new Intent();

		sendIntent.setPackage("org.telegram.messenger");
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.putExtra("address", p0);
		sendIntent.putExtra("sms_body", message);

		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
			Log.i("", "Could not start Activity ");
		}

	}

	/**
	 * Resolves the name to a number, the last matching contact winning and the raw name used
	 * otherwise, then checks LocalDataBase for a row with the same number, app and date. Example:
	 * Ana writes twice on WhatsApp in one day; the first call adds a row and sends, and the second
	 * finds that row and sends again without adding one.
	 */
	public void onNotificationSendSMS(String name, String app) {
		String number = name;

		String message = null;
		int flag = 0;

		ArrayList<Contact> cList = getContactList();
		for (int i = 0; i < cList.size(); i++) {

			if (cList.get(i).getName().equals(name)) {
				// Holds the contact's phone number here, not message text.
				message = cList.get(i).getNumber();
				flag = 1;
				Log.i("", "===== Contact saved ====");
				Log.i("", "=======> Saved , " + name + " : " + message);

			}
		}

		if (flag != 0)
			number = message;

		number1 = number;
		Log.i("", "=======> DATA  : " + number1 + " , " + app1);

		// Creating instance of database handler
		LocalDataBase db = new LocalDataBase(getApplicationContext());
		ArrayList<AppMsgSendersData> senderData = db.getSenderData();
		// The default locale's date style is compared as a string, so a stored row matches only
		// while that format is unchanged.
		DateFormat date = DateFormat.getDateInstance();
		Date d = new Date();

		currentDate = date.format(d);
		Log.i("", " Date = " + currentDate);

		flag = 0;

		// Checking if this sender already in the database
		for (int i = 0; i < senderData.size(); i++) {
			Log.i("", "========== sender == saved==== ");
			Log.i("", "number : " + number1 + " == "
					+ senderData.get(i).getNumber());
			Log.i("", "app : " + app1 + " == " + senderData.get(i).getApp());
			Log.i("", "date : " + currentDate + " == "+ senderData.get(i).getDate());
			// sendSMS runs once for every matching row, so duplicate rows give duplicate texts.
			if (number1.equals(senderData.get(i).getNumber())
					&& app1.equals(senderData.get(i).getApp())
					&& currentDate.equals(senderData.get(i).getDate())) {
				Log.i("", "number : " + senderData.get(i).getNumber());
				Log.i("", "app : " + senderData.get(i).getApp());
				Log.i("", "date : " + senderData.get(i).getDate());
				Log.i("", "=======> Sender exist  ");
				flag = 1;

				sendSMS(number1);

			}
		}

		if (flag == 0) {
			db.addSenderData(number1, app1);
			Log.i("", "=======> sendSMS ");

			sendSMS(number1);

		}

	}

	/**
	 * The reply that NLService and FirstService send: the stored message, or the default text
	 * while none is chosen, and the "Via Galvatia" line.
	 */
	public static String replyMessage(Context context) {
		String message = SharedPreferenceInMessage.getInstance(context).getMESSAGE();
		Log.i("", "Message (sharedPref) : " + message);
		// An empty message or the placeholder text gets the default reply instead.
		if (message.equals("Choose your message to send")
				|| (message.length() == 0)) {

			message = "In a meeting \u2013 report back later";
		}
		// The suffix is added in both cases, on its own line.
		return message+"\nVia Galvatia";
	}

	public String setClipBoardData() {

		String message = replyMessage(this);
		// Every reply path, including the SMS one, overwrites the user's clipboard with the reply.
		clipboard.setPrimaryClip(ClipData.newPlainText("label", message));
		Log.i("", "=======> Message copied  ");

		return message;
	}

	public void sendSMS(String number) {

		String message = setClipBoardData();
		try {

			SmsManager smsManager = SmsManager.getDefault();
			// Sent with no sent or delivery intents; failures such as a name used as the number
			// are caught and only logged.
			smsManager.sendTextMessage(number, null, message, null, null);

			Log.i("", "========> SMS for Norification");

		} catch (Exception e) {
			Log.i("", "========> Unable to send SMS ");
			e.printStackTrace();
		}

	}

	public void methodFacebookMessanger(StatusBarNotification sbn) {

		Log.i("", "Notification : " + sbn.getNotification().tickerText);
		String dataSplit = "" + sbn.getNotification().tickerText;
		Log.i("", "Data : " + dataSplit);

		Bundle bundle = sbn.getNotification().extras;

		int id = sbn.getId();
		String key = sbn.getKey();
		String title = bundle.getString("android.title");
		// Throws if the notification has no "android.text" extra.
		String text = bundle.getCharSequence("android.text").toString();

		// The uid is the text after "_ONE:" up to the next colon of the notification key; a key
		// without "_ONE:" throws here, and nothing catches it.
		String splitkey = sbn.getKey().split("_ONE:")[1];
		Log.i("", "p2 : " + splitkey);

		String uid = splitkey.split(":")[0];

		Log.i("", "Title : " + title);
		Log.i("", "text : " + text);
		Log.i("", "Key : " + sbn.getKey());
		Log.i("", "Uid : " + uid);

		String message = setClipBoardData();
		Uri smsUri = Uri.parse("fb-messenger://user/" + uid);
		Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
		intent.setPackage("com.facebook.orca");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
			Log.i("", "Could not Start Activity ");
		}

	}

	public void methodWeChat(StatusBarNotification sbn) {
		Log.i("", "Notification : " + sbn.getNotification().tickerText);
		String dataSplit = "" + sbn.getNotification().tickerText;
		Log.i("", "Data : " + dataSplit);
		String[] p = dataSplit.split(":");
		String p0 = p[0];
		// Throws when the ticker has no colon; the parsed parts are only logged, and the intent
		// names no recipient.
		String p1 = p[1];
		Log.i("", "Username : " + p0);
		Log.i("", "Messge : " + p1);

		String message = setClipBoardData();

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");
		sendIntent.setPackage("com.tencent.mm");
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
			Log.i("", "Could not start Activity ");
		}

	}

	public void methodKik(StatusBarNotification sbn) {
		Log.i("", "Notification : " + sbn.getNotification().toString());
		// Nothing is parsed from the ticker; the reply is shared to the app with no recipient.
		String dataSplit = "" + sbn.getNotification().tickerText;
		Log.i("", "Data : " + dataSplit);

		Log.i("", "User : " + sbn.getUser());
		Log.i("", "Id : " + sbn.getId());
		Log.i("", "UserId : " + sbn.getUserId());

		String message = setClipBoardData();

		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
		sendIntent.setPackage("kik.android");
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// These flags are added on top of NEW_TASK set above.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT
				| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
			Log.i("", "Could not start Activity ");
		}

	}

	class NLServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i("NLservice", "====== onReceive NLServiceRecevier ======");
			// Only a "clearall" command extra has an effect: it cancels all notifications this
			// listener can see. Other commands are ignored.
			if ("clearall".equals(intent.getStringExtra("command"))) {
				cancelAllNotifications();
			}
		}
	}

	@Override
	public void onListenerConnected() {
		super.onListenerConnected();
		Log.d("RESCONNECT", "CONNECTED CORRECTLY ");

	}

	@Override
	public void onListenerDisconnected() {
		super.onListenerDisconnected();
		// Only logs the disconnection; nothing is rebound here.
		Log.d("RESDISCONNECT", "CONNECTED CORRECTLY ");
	}
}
