/*
 * Wraps one private preferences file named "Galvatia" with a getter and a setter for each setting,
 * and both of each pair go through get and set with the same key literal. The values are free
 * strings, and the rest of the app compares them with fixed words such as "ON", "Msg_ON" or
 * "agree", so an unset key never matches any of them.
 */
package com.galvatia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept as strings in its shared preferences. A value never set reads as "".
 */
public class SharedPreferenceInMessage {

	private SharedPreferences preferences;

	private SharedPreferenceInMessage(Context context) {
		preferences = context.getSharedPreferences("Galvatia", Context.MODE_PRIVATE);
	}

	/**
	 * Android keeps one SharedPreferences object per file, so every instance reads and writes the
	 * same values.
	 */
	public static SharedPreferenceInMessage getInstance(Context context) {
		return new SharedPreferenceInMessage(context);
	}

	private String get(String key) {
		return preferences.getString(key, "");
	}

	private void set(String key, String value) {
		// apply updates the in-memory values at once and writes them to disk in the background, so
		// a get right after a set sees the new value.
		preferences.edit().putString(key, value).apply();
	}

	public String getDisclaimer() { return get("Disclaimer"); }
	public void setDisclaimer(String value) { set("Disclaimer", value); }

	public String getADD_DETAIL() { return get("ADD_DETAIL"); }
	public void setADD_DETAIL(String value) { set("ADD_DETAIL", value); }

	/**
	 * The key string is what is stored on the device; changing "SeriveState" or any other key
	 * leaves earlier saved values unreadable under the new name.
	 */
	public String getSeriveState() { return get("SeriveState"); }
	public void setSeriveState(String value) { set("SeriveState", value); }

	public String getMANUAL_STATE() { return get("MANUAL_STATE"); }
	public void setMANUAL_STATE(String value) { set("MANUAL_STATE", value); }

	public String getMESSAGE() { return get("MESSAGE"); }
	public void setMESSAGE(String value) { set("MESSAGE", value); }

	public String getAUTO_RESPONSE_MSG() { return get("AUTO_RESPONSE_MSG"); }
	public void setAUTO_RESPONSE_MSG(String value) { set("AUTO_RESPONSE_MSG", value); }

	public String getAUTO_RESPONSE_CALL() { return get("AUTO_RESPONSE_CALL"); }
	public void setAUTO_RESPONSE_CALL(String value) { set("AUTO_RESPONSE_CALL", value); }

	/**
	 * Each messaging app has its own key, which holds that app's prefix plus "_ON" or "_OFF", for
	 * example "Whatsapp_ON".
	 */
	public String getAUTO_RESPONSE_WHATSAPP() { return get("AUTO_RESPONSE_WHATSAPP"); }
	public void setAUTO_RESPONSE_WHATSAPP(String value) { set("AUTO_RESPONSE_WHATSAPP", value); }

	public String getAUTO_RESPONSE_VIBER() { return get("AUTO_RESPONSE_VIBER"); }
	public void setAUTO_RESPONSE_VIBER(String value) { set("AUTO_RESPONSE_VIBER", value); }

	public String getAUTO_RESPONSE_LINE() { return get("AUTO_RESPONSE_LINE"); }
	public void setAUTO_RESPONSE_LINE(String value) { set("AUTO_RESPONSE_LINE", value); }

	public String getAUTO_RESPONSE_HIKE() { return get("AUTO_RESPONSE_HIKE"); }
	public void setAUTO_RESPONSE_HIKE(String value) { set("AUTO_RESPONSE_HIKE", value); }

	public String getAUTO_RESPONSE_TELEGRAM() { return get("AUTO_RESPONSE_TELEGRAM"); }
	public void setAUTO_RESPONSE_TELEGRAM(String value) { set("AUTO_RESPONSE_TELEGRAM", value); }
}
