package com.resolve.means.mobile.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * marks the field PreserveUtils uses as the table's primary key (the most-derived one wins).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
