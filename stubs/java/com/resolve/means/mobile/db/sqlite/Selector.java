package com.resolve.means.mobile.db.sqlite;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * a query on the table of one class, with an optional WhereBuilder condition (run by PreserveUtils.seek).
 */
public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder where) {
		this.where = where;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public WhereBuilder getWhere() {
		return where;
	}
}
