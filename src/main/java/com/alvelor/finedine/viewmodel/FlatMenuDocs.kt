/*
 * Copies getMenuFlatList for the entity's id into a list; the id must be non-null.
 */
package com.alvelor.finedine.viewmodel

import com.alvelor.finedine.models.Entity
import com.alvelor.finedine.models.FlatMenuItem

fun AuthViewModel.flatMenuDocs(entity: Entity): List<FlatMenuItem> {
    return getMenuFlatList(entity.id!!)!!.toList()
}
