package com.resolve.means.mobile.db.sqlite;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * one condition "column op ?"; the value is kept apart and bound as a parameter, never put in the SQL.
 */
public class WhereBuilder {
	private final String column;
	private final String op;
	private final Object value;

	private WhereBuilder(String column, String op, Object value) {
		this.column = column;
		this.op = op;
		this.value = value;
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder(column, op, value);
	}

	/** The SQL text of the condition, with one ? for the value. */
	public String getSql() {
		return "\"" + column + "\" " + op + " ?";
	}

	public Object getValue() {
		return value;
	}
}
