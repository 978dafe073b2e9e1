/*
 * Fills the cart row from an OrderItem. setData and invalidateAll set dirty bits and request a
 * rebind; executeBindings, run later, reads and clears those bits under the lock, then writes the
 * name and quantity. Bit 0x1 marks a data change and 0x2 a full refresh. Either bit leads to the
 * same two text writes, since data is the only variable.
 */
package com.alvelor.finedine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvelor.finedine.R;

/**
 * Binds the item's name (in the shop's default language) and its quantity; the other views are only looked up and
 * filled by the adapters.
 */
public class ItemCartBindingImpl extends ItemCartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // description is slot 1 and quantity3 slot 2 (tagged binding_1 and binding_2 in the layout).
        sViewsWithIds.put(R.id.decrease3, 3);
        sViewsWithIds.put(R.id.deleteIcon, 4);
        sViewsWithIds.put(R.id.detailsLayer, 5);
        sViewsWithIds.put(R.id.increase3, 6);
        sViewsWithIds.put(R.id.itemImage, 7);
        sViewsWithIds.put(R.id.price, 8);
    }

    public ItemCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds every view once; the array order decides which view each constructor argument
        // gets, so the slots and casts must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags used to locate these views and ties the root to this binding;
        // invalidateAll then queues the first bind.
        this.backgroundColor.setTag(null);
        this.description.setTag(null);
        this.quantity3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits, dropping the all-ones start value so only the
                // refresh bit remains.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is data; any other id returns false, so the caller knows nothing was set.
        if (1 == variableId) {
            setData((com.alvelor.finedine.models.OrderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alvelor.finedine.models.OrderItem Data) {
        this.mData = Data;
        synchronized(this) {
            // Marks the data bit before notifying observers and requesting a rebind, so the
            // pending bind sees the new item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setData that arrives mid-bind sets a fresh bit and
        // is picked up on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvelor.finedine.models.OrderItem data = mData;
        java.lang.String dataItemName = null;
        java.lang.String dataQuantity = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // With null data or a null name, the matching text is written as null.
                    // Example: quantity 3 is written as "3".
                    if (data.getItemName() != null) {
                        // The name is taken under ShopManager's default language as the key.
                        dataItemName = data.getItemName().get(com.alvelor.finedine.managers.ShopManager.Companion.getDefaultLanguage());
                    }
                    dataQuantity = java.lang.String.valueOf(data.getQuantity());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quantity3, dataQuantity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
