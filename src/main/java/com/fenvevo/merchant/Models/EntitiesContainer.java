/*
 * Id-keyed store of kcObject entities in a HashMap; adding an entity whose id is already present
 * replaces the earlier one.
 */
package com.fenvevo.merchant.Models;

import java.util.HashMap;

/**
 * Entities kept by id. An entity is stored under the id it has when added, so one whose id
 * changes must be removed and added again.
 */
public class EntitiesContainer<T extends kcObject> {
    protected HashMap<Integer, T> mEntities = new HashMap<>();

    /**
     * Returns the live map, so changes made through it change the container.
     */
    public HashMap<Integer, T> getEntities() {
        return mEntities;
    }

    /**
     * Returns null for an unknown id.
     */
    public T getEntity(int id) {
        return mEntities.get(id);
    }

    public void addEntity(T entity) {
        mEntities.put(entity.getId(), entity);
    }

    public void removeEntity(T entity) {
        mEntities.remove(entity.getId());
    }
}
