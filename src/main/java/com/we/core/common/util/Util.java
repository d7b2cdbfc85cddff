/*
 * Treats null, empty text, empty collections and empty maps as empty; any other object is not
 * empty.
 */
package com.we.core.common.util;

import java.util.Collection;
import java.util.Map;

public class Util
{
	public static boolean isEmpty(Object o)
	{
		return o == null || o instanceof CharSequence s && s.length() == 0
				|| o instanceof Collection<?> c && c.isEmpty() || o instanceof Map<?, ?> m && m.isEmpty();
	}
}
