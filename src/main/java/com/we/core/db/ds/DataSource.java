/*
 * Annotation holding a string value, kept for runtime reflection.
 */
package com.we.core.db.ds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DataSource
{
	String value();
}
