/*
 * Types of published messages, encoded by position: UPDATE_USER_DETAIL is 0.
 */
package com.we.base.common.enums;

public enum MessageSendTypeEnum
{
	UPDATE_USER_DETAIL;

	public int value()
	{
		return ordinal();
	}
}
