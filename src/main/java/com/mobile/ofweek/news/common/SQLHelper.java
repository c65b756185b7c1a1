/*
 * Opens channel.db at version 1 and creates the channel table, whose autoincrement _id is separate
 * from the channel's own id column.
 */
package com.mobile.ofweek.news.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The channel database (channel.db): one table of news channels, the user's and the others.
 */
public class SQLHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "channel.db";
	/**
	 * Raising VERSION makes existing installs run onUpgrade.
	 */
	public static final int VERSION = 1;
	public static final String TABLE_CHANNEL = "channel";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ID + " INTEGER, " + NAME
				+ " TEXT, " + ORDERID + " INTEGER, " + SELECTED + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops every stored channel; MainActivity then finds no user channels and
		// writes the defaults again.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
		onCreate(db);
	}
}
