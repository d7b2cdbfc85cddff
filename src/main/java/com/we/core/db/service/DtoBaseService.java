/*
 * Generic CRUD over a BaseDao: an add copies the parameter into a new entity, assigns an id,
 * inserts it and returns a DTO copy; the other methods delegate to the DAO, and each batch form
 * makes one call per item.
 */
package com.we.core.db.service;

import com.we.core.db.dao.BaseDao;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;

public abstract class DtoBaseService<D extends BaseDao<T>, E, T>
{
	@Autowired
	private D dao;

	@Autowired
	private IIdGen idGen;

	/**
	 * Resolved from the concrete subclass: index 1 is the entity class and index 2 the DTO class,
	 * so subclasses must give concrete type arguments.
	 */
	private final Class<?>[] types = GenericTypeResolver.resolveTypeArguments(getClass(), DtoBaseService.class);

	@SuppressWarnings("unchecked")
	public T add(Object param)
	{
		Object entity = BeanUtils.instantiateClass(types[1]);
		BeanUtils.copyProperties(param, entity);
		// Set after copying, so any id in the parameter is overwritten with a fresh one.
		new BeanWrapperImpl(entity).setPropertyValue("id", idGen.getId());
		dao.add(entity);
		Object dto = BeanUtils.instantiateClass(types[2]);
		BeanUtils.copyProperties(entity, dto);
		return (T) dto;
	}

	public List<T> batchAdd(List<?> params)
	{
		return params.stream().map(this::add).toList();
	}

	public int update(Object param)
	{
		return dao.update(param);
	}

	public int batchUpdate(List<?> params)
	{
		// Returns the sum of the affected-row counts.
		return params.stream().mapToInt(this::update).sum();
	}

	public T get(long id)
	{
		return dao.get(id);
	}

	public List<T> list(List<Long> ids, Page page)
	{
		return dao.list(ids, page);
	}

	public List<T> list(Map<String, Object> map, Page page)
	{
		return dao.listByMap(map, page);
	}

	public int delete(long id)
	{
		return dao.delete(id);
	}

	public int batchDelete(List<Long> ids)
	{
		return ids.stream().mapToInt(this::delete).sum();
	}
}
