/*
 * Mapper contract shared by the table DAOs, with reusable script fragments.
 */
package com.we.core.db.dao;

import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

public interface BaseDao<T>
{
	/**
	 * Expands a parameter named ids into a list: [3, 5] gives (3,5).
	 */
	String IN = "<foreach collection='ids' item='i' open='(' separator=',' close=')'>#{i}</foreach>";
	String LIMIT = "<if test='page!=null'> limit #{page.offset},#{page.pageSize}</if>";

	int add(Object entity);

	int update(Object param);

	T get(long id);

	List<T> list(List<Long> ids, Page page);

	List<T> listByMap(Map<String, Object> map, Page page);

	int delete(long id);
}
