/*
 * Closes the activity that hosts the item detail fragment.
 */
package com.alvelor.finedine.fragments

class FinishItemActivityOnlyAction(private val fragment: ItemDetailFragment): () -> Unit{
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
