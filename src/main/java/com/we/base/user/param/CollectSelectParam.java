/*
 * Time window, school filter and grouping column for login statistics queries.
 */
package com.we.base.user.param;

import lombok.Data;

@Data
public class CollectSelectParam
{
	private Long schoolId;
	private String beginTime;
	private String endTime;
	private String groupByName;
}
