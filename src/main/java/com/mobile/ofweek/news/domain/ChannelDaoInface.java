/*
 * Declares cache storage operations filtered by SQL-style where clauses with argument arrays.
 * Updates take Android ContentValues, and rows come back as string-to-string maps.
 */
package com.mobile.ofweek.news.domain;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {

	public boolean addCache(ChannelItem cache);
	
	public boolean updateCache(ContentValues values, String whereClause,
			String[] whereArgs);

	public Map<String,String> viewCache(String whereClause, String[] whereArgs);

	/**
	 * Returns every row matching the clause, while viewCache returns a single row as one map.
	 */
	public List<Map<String,String>> listCache(String whereClause, String[] whereArgs);
	
	public boolean deleteCache(String whereClause, String[] whereArgs);
	
	public void clearFeedTable();
}
