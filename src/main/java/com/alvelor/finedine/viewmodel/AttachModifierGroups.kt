/*
 * Links each entity's option sets to the modifier group with the matching id; unmatched sets stay
 * unchanged.
 */
package com.alvelor.finedine.viewmodel

fun AuthViewModel.attachModifierGroups() {
    allEntities.forEach { entity ->
        entity.optionSets?.forEach { optionSet ->
            modifierGroups.find { it.id == optionSet.modifierGroup }?.let {
                optionSet.modifierGroupObject = it
            }
        }
    }
}
