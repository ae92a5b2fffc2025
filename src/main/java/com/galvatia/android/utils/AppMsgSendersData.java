package com.galvatia.android.utils;

/**
 * One row of the sender table: a sender already answered, the app it wrote from and the day.
 */
public class AppMsgSendersData {

	private String number;
	private String app;
	private String date;

	public AppMsgSendersData(String number, String app, String date) {
		this.number = number;
		this.app = app;
		this.date = date;
	}

	public String getNumber() {
		return number;
	}

	public String getApp() {
		return app;
	}

	public String getDate() {
		return date;
	}
}
