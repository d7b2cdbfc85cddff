/*
 * One-based paging: page 3 with size 20 gives offset 40.
 */
package com.we.core.db.page;

import lombok.Data;

@Data
public class Page
{
	private int pageNo = 1;
	private int pageSize = 20;

	public int getOffset()
	{
		return (pageNo - 1) * pageSize;
	}
}
