/*
 * Create, read, update, delete and list-all contract for entities keyed by Long ids.
 */
package com.taldatia.nms.db.dao;

import java.util.List;

public interface GenericDao<T> {
    public T get(Long id);

    public T save(T entity);

    public T update(T entity);

    public boolean remove(Long id);

    public List<T> getAll();
}
