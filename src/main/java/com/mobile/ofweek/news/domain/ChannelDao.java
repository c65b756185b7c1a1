/*
 * Reads and writes rows of the channel table through SQLHelper, getting the database from the
 * helper on each call. Reads return each row as a map from column name to string value, which
 * ChannelManageI parses back into ChannelItem fields. Writes report success as a boolean.
 */
package com.mobile.ofweek.news.domain;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mobile.ofweek.news.common.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channel table through SQLHelper. whereClause uses ? placeholders filled from whereArgs;
 * null for both means every row. Lists come ordered by orderId.
 */
public class ChannelDao implements ChannelDaoInface {

	private final SQLHelper helper;

	public ChannelDao(SQLHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean addCache(ChannelItem item) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, item.getId());
		values.put(SQLHelper.NAME, item.getName());
		values.put(SQLHelper.ORDERID, item.getOrderId());
		values.put(SQLHelper.SELECTED, item.getSelected());
		// insert returns -1 on failure, so true means one row was added. Duplicates are not
		// checked, and the autoincrement _id makes each insert a new row.
		return helper.getWritableDatabase().insert(SQLHelper.TABLE_CHANNEL, null, values) != -1;
	}

	@Override
	public boolean updateCache(ContentValues values, String whereClause, String[] whereArgs) {
		// True only when at least one row matched the clause and was changed.
		return helper.getWritableDatabase().update(SQLHelper.TABLE_CHANNEL, values,
				whereClause, whereArgs) > 0;
	}

	@Override
	public Map<String, String> viewCache(String whereClause, String[] whereArgs) {
		// Limit "1" with orderId ascending gives the matching row with the lowest orderId; no
		// match gives an empty map, not null.
		List<Map<String, String>> rows = query(whereClause, whereArgs, "1");
		return rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
	}

	@Override
	public List<Map<String, String>> listCache(String whereClause, String[] whereArgs) {
		return query(whereClause, whereArgs, null);
	}

	@Override
	public boolean deleteCache(String whereClause, String[] whereArgs) {
		return helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, whereClause,
				whereArgs) > 0;
	}

	@Override
	public void clearFeedTable() {
		// A null clause deletes every row.
		helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, null, null);
	}

	// 每行转成 列名 -> 字符串值
	private List<Map<String, String>> query(String whereClause, String[] whereArgs, String limit) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Null columns select every column, including _id, so each map also carries _id.
		Cursor cursor = db.query(SQLHelper.TABLE_CHANNEL, null, whereClause, whereArgs, null,
				null, SQLHelper.ORDERID + " ASC", limit);
		try {
			while (cursor.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// getString turns integers into their text; a NULL column stays null in the
					// map.
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			// The cursor is closed in finally, so an exception while reading does not leave it
			// open.
			cursor.close();
		}
		return rows;
	}
}
