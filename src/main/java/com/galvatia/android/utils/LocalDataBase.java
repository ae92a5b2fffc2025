/*
 * Stores the saved reply texts and the senders already answered in one SQLite file with two
 * tables. Each public method opens the database through the helper, runs one query or write and
 * closes it again, so no connection is held between calls. Reads build plain lists from cursors,
 * and writes go through the private insert and delete helpers.
 */
package com.galvatia.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The app's SQLite store: the saved messages, and the senders already answered with the app they
 * wrote from and the day.
 */
public class LocalDataBase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "galvatia.db";
	private static final String TABLE_MESSAGE = "message";
	private static final String TABLE_SENDER = "sender";

	public LocalDataBase(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each table gets an autoincrement id, and both readers order by it, so rows come back in
		// insertion order.
		db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, msg TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_SENDER + " (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, app TEXT, date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The saved messages, oldest first; with none saved, the one entry "No Message in dataBase".
	 */
	public ArrayList<String> getData() {
		ArrayList<String> messages = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_MESSAGE, new String[]{"msg"}, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			messages.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		if (messages.isEmpty()) {
			// The placeholder goes only into the returned list, not into the table, so a caller
			// that shows the list gets one row with this text.
			messages.add("No Message in dataBase");
		}
		return messages;
	}

	public void addData(String message) {
		ContentValues values = new ContentValues();
		values.put("msg", message);
		insert(TABLE_MESSAGE, values);
	}

	public void deleteMessage(String message) {
		// Rows are matched by text, so every row with the same text is removed; for example, two
		// saved "Busy" rows both go.
		delete(TABLE_MESSAGE, "msg = ?", new String[]{message});
	}

	/**
	 * Records a sender with today's date, in the form that NLService compares with.
	 */
	public void addSenderData(String number, String app) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put("app", app);
		// The format follows the default locale's date style, so a row only compares equal with
		// dates formatted under the same locale.
		values.put("date", DateFormat.getDateInstance().format(new Date()));
		insert(TABLE_SENDER, values);
	}

	public ArrayList<AppMsgSendersData> getSenderData() {
		ArrayList<AppMsgSendersData> senders = new ArrayList<AppMsgSendersData>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_SENDER, new String[]{"number", "app", "date"}, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			senders.add(new AppMsgSendersData(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		db.close();
		return senders;
	}

	public void clear_table_Sender() {
		// A null where clause removes every row; HomeTest expects the service switch-on to leave
		// this table empty.
		delete(TABLE_SENDER, null, null);
	}

	private void insert(String table, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		db.insert(table, null, values);
		db.close();
	}

	private void delete(String table, String where, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(table, where, whereArgs);
		db.close();
	}
}
