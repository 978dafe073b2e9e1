/*
 * Lists getRecursiveEntitiesOne results for the entity's id and shop, both of which must be
 * non-null.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.Entity

fun AuthViewModel.childDocs(entity: Entity): List<Entity> {
    return getRecursiveEntitiesOne(entity.id!!, entity.shop!!, null, true)!!.toList()
}
