/*
 * Publish channels, named by the lowercased constant: BASE_USER_TOPIC becomes base_user_topic.
 */
package com.we.base.common.enums;

public enum TopicTypeEnum
{
	BASE_USER_TOPIC;

	public String value()
	{
		return name().toLowerCase();
	}
}
