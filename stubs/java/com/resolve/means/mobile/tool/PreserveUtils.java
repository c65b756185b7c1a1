package com.resolve.means.mobile.tool;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.resolve.means.mobile.db.annotation.Id;
import com.resolve.means.mobile.db.sqlite.Selector;
import com.resolve.means.mobile.db.sqlite.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers
 * (MainFragment1, PressFragment): saves, seeks and deletes objects in SQLite (preserve.db).
 * One table per class (named by its simple name), one column per non-static field, inherited ones
 * included; the most-derived @Id field is the primary key; saves are INSERT OR REPLACE; every
 * value is bound as a parameter. A null context does nothing (seek gives an empty list).
 */
public class PreserveUtils {
	private static final String DB_NAME = "preserve.db";

	private PreserveUtils() {
	}

	/** Rows of clazz's table matching the selector's condition, in save order; never null. */
	public static synchronized <T> List<T> seek(Context context, Class<T> clazz, Selector selector) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = open(context);
		if (db == null) {
			return list;
		}
		try {
			Map<String, Field> fields = ensureTable(db, clazz);
			WhereBuilder where = selector == null ? null : selector.getWhere();
			String sql = "SELECT * FROM \"" + clazz.getSimpleName() + "\""
					+ (where == null ? "" : " WHERE " + where.getSql()) + " ORDER BY rowid";
			String[] args = where == null ? null : new String[] { String.valueOf(where.getValue()) };
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			try (Cursor c = db.rawQuery(sql, args)) {
				while (c.moveToNext()) {
					T obj = constructor.newInstance();
					for (int i = 0; i < c.getColumnCount(); i++) {
						Field f = fields.get(c.getColumnName(i));
						if (f != null) {
							read(c, i, f, obj);
						}
					}
					list.add(obj);
				}
			}
			return list;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot build " + clazz.getName(), e);
		} finally {
			db.close();
		}
	}

	/** Deletes the rows of clazz's table matching where (all rows when where is null). */
	public static synchronized void delete(Context context, Class<?> clazz, WhereBuilder where) {
		SQLiteDatabase db = open(context);
		if (db == null) {
			return;
		}
		try {
			ensureTable(db, clazz);
			if (where == null) {
				db.execSQL("DELETE FROM \"" + clazz.getSimpleName() + "\"");
			} else {
				db.execSQL("DELETE FROM \"" + clazz.getSimpleName() + "\" WHERE " + where.getSql(),
						new Object[] { where.getValue() });
			}
		} finally {
			db.close();
		}
	}

	/** Saves every object (INSERT OR REPLACE on its class's table), in one transaction. */
	public static synchronized void accumulate(Context context, List<?> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		SQLiteDatabase db = open(context);
		if (db == null) {
			return;
		}
		try {
			Map<Class<?>, Map<String, Field>> tables = new LinkedHashMap<Class<?>, Map<String, Field>>();
			Map<Class<?>, SQLiteStatement> inserts = new LinkedHashMap<Class<?>, SQLiteStatement>();
			db.beginTransaction();
			try {
				for (Object obj : list) {
					if (obj == null) {
						continue;
					}
					Class<?> clazz = obj.getClass();
					Map<String, Field> fields = tables.get(clazz);
					if (fields == null) {
						fields = ensureTable(db, clazz);
						tables.put(clazz, fields);
						StringBuilder cols = new StringBuilder();
						StringBuilder marks = new StringBuilder();
						for (String name : fields.keySet()) {
							cols.append(cols.length() == 0 ? "" : ",").append('"').append(name).append('"');
							marks.append(marks.length() == 0 ? "?" : ",?");
						}
						inserts.put(clazz, db.compileStatement("INSERT OR REPLACE INTO \""
								+ clazz.getSimpleName() + "\" (" + cols + ") VALUES (" + marks + ")"));
					}
					SQLiteStatement st = inserts.get(clazz);
					st.clearBindings();
					int index = 1;
					for (Field f : fields.values()) {
						bind(st, index++, f.get(obj));
					}
					st.executeInsert();
				}
				db.setTransactionSuccessful();
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} finally {
				db.endTransaction();
				for (SQLiteStatement st : inserts.values()) {
					st.close();
				}
			}
		} finally {
			db.close();
		}
	}

	/** Same save as accumulate. */
	public static void accumulateData(Context context, List<?> list) {
		accumulate(context, list);
	}

	private static SQLiteDatabase open(Context context) {
		if (context == null) {
			return null;
		}
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	/**
	 * The stored fields of clazz by column name (a subclass field hides a same-named inherited
	 * one); creates the table when missing and adds columns for fields added since.
	 */
	private static Map<String, Field> ensureTable(SQLiteDatabase db, Class<?> clazz) {
		Map<String, Field> fields = new LinkedHashMap<String, Field>();
		String key = null;
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
						|| sqlType(f.getType()) == null || fields.containsKey(f.getName())) {
					continue;
				}
				f.setAccessible(true);
				fields.put(f.getName(), f);
				if (key == null && f.isAnnotationPresent(Id.class)) {
					key = f.getName();
				}
			}
		}
		String table = "\"" + clazz.getSimpleName() + "\"";
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		boolean first = true;
		for (Field f : fields.values()) {
			sql.append(first ? "" : ", ").append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
			if (f.getName().equals(key)) {
				sql.append(" PRIMARY KEY");
			}
			first = false;
		}
		db.execSQL(sql.append(")").toString());
		Set<String> have = new HashSet<String>();
		try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
			while (c.moveToNext()) {
				have.add(c.getString(c.getColumnIndexOrThrow("name")));
			}
		}
		for (Field f : fields.values()) {
			if (!have.contains(f.getName())) {
				db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
			}
		}
		return fields;
	}

	/** The column type of a field type, or null for types that are not stored. */
	private static String sqlType(Class<?> t) {
		if (t == String.class || t == char.class || t == Character.class) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == byte.class || t == Byte.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		return null;
	}

	private static void bind(SQLiteStatement st, int index, Object v) {
		if (v == null) {
			st.bindNull(index);
		} else if (v instanceof Boolean) {
			st.bindLong(index, ((Boolean) v) ? 1 : 0);
		} else if (v instanceof Double || v instanceof Float) {
			st.bindDouble(index, ((Number) v).doubleValue());
		} else if (v instanceof Number) {
			st.bindLong(index, ((Number) v).longValue());
		} else {
			st.bindString(index, v.toString());
		}
	}

	private static void read(Cursor c, int i, Field f, Object obj) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (c.isNull(i)) {
			if (!t.isPrimitive()) {
				f.set(obj, null);
			}
			return;
		}
		if (t == String.class) {
			f.set(obj, c.getString(i));
		} else if (t == int.class || t == Integer.class) {
			f.set(obj, c.getInt(i));
		} else if (t == long.class || t == Long.class) {
			f.set(obj, c.getLong(i));
		} else if (t == short.class || t == Short.class) {
			f.set(obj, c.getShort(i));
		} else if (t == byte.class || t == Byte.class) {
			f.set(obj, (byte) c.getInt(i));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(obj, c.getInt(i) != 0);
		} else if (t == double.class || t == Double.class) {
			f.set(obj, c.getDouble(i));
		} else if (t == float.class || t == Float.class) {
			f.set(obj, c.getFloat(i));
		} else if (t == char.class || t == Character.class) {
			String s = c.getString(i);
			if (!s.isEmpty()) {
				f.set(obj, s.charAt(0));
			}
		}
	}
}
