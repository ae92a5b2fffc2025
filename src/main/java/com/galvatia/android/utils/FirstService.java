/*
 * Replies by SMS to incoming texts and missed calls while the service runs. onCreate loads the
 * settings and registers one receiver for both the SMS-received and phone-state broadcasts,
 * onDestroy unregisters it, and serviceON follows these two steps. Each broadcast checks the
 * service state and the matching toggle when it arrives, so a toggle change takes effect without
 * restarting the service. Both paths end in sendSMS with the text from NLService.replyMessage.
 */
package com.galvatia.android.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galvatia.android.Home;

/**
 * While it runs, answers by SMS an incoming SMS (toggle "Msg_ON") and a missed call (toggle
 * "Call_ON"), each only while the service state is "ON". A call is missed when the phone rang with
 * a number and went idle without going off hook; Home.Incomming_number holds the ringing number.
 */
public class FirstService extends Service {

	public static int serviceON = 0;
	SharedPreferenceInMessage sharedPreferences;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The state is read on each broadcast; an unset state reads as "" and so counts as
			// off.
			boolean on = sharedPreferences.getSeriveState().equals("ON");
			if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
				if (on && sharedPreferences.getAUTO_RESPONSE_MSG().equals("Msg_ON")) {
					// Only the sender of the first message part is used, so one broadcast gives at
					// most one reply.
					sendSMS(Telephony.Sms.Intents.getMessagesFromIntent(intent)[0].getOriginatingAddress());
				}
				return;
			}
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			// Trace: RINGING with "+15550001" stores the number, then IDLE replies to "+15550001"
			// and clears it; for RINGING, OFFHOOK, IDLE the number is cleared at OFFHOOK, so an
			// answered call gets no reply.
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) && number != null) {
				Home.Incomming_number = number;
			} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
				Home.Incomming_number = null;
			} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && Home.Incomming_number != null) {
				if (on && sharedPreferences.getAUTO_RESPONSE_CALL().equals("Call_ON")) {
					sendSMS(Home.Incomming_number);
				}
				// Cleared even when no reply is sent, so a later IDLE broadcast cannot answer the
				// same call twice.
				Home.Incomming_number = null;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before the receiver is registered, because onReceive reads it.
		sharedPreferences = SharedPreferenceInMessage.getInstance(this);
		IntentFilter intentFilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		registerReceiver(receiver, intentFilter);
		serviceON = 1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		serviceON = 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void sendSMS(String number) {
		try {
			SmsManager.getDefault().sendTextMessage(number, null, NLService.replyMessage(this), null, null);
		} catch (Exception e) {
			Log.i("", "========> Unable to send SMS ");
			e.printStackTrace();
		}
	}
}
