/*
 * Fills ItemWaiterBinding from a thirteen-slot array that mapBindings builds from the id map.
 * setData only stores the OrderItem. executeBindings writes nothing to the views and just resets
 * the dirty bits. invalidateAll sets bit 0x2, which keeps hasPendingBindings true until the first
 * pass.
 */
package com.alvelor.finedine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvelor.finedine.R;

public class ItemWaiterBindingImpl extends ItemWaiterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot mapping: guideline77, guideline76, price2 and guideline74 fill slots 1 to 4.
        // detailsLayer fills slot 11 and deleteIcon fills slot 12.
        sViewsWithIds.put(R.id.guideline77, 1);
        sViewsWithIds.put(R.id.guideline76, 2);
        sViewsWithIds.put(R.id.price2, 3);
        sViewsWithIds.put(R.id.guideline74, 4);
        // The numeric keys fill slots 5 to 10. The constructor later passes these slots on as
        // decrease3, increase3, quantity3, price, description and itemImage.
        sViewsWithIds.put(2131427647, 5);
        sViewsWithIds.put(2131427958, 6);
        sViewsWithIds.put(2131428238, 7);
        sViewsWithIds.put(2131428220, 8);
        sViewsWithIds.put(2131427656, 9);
        sViewsWithIds.put(2131427982, 10);
        sViewsWithIds.put(R.id.detailsLayer, 11);
        sViewsWithIds.put(R.id.deleteIcon, 12);
    }

    public ItemWaiterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemWaiterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, passed on as backgroundColor. The other arguments follow the
        // order of the superclass parameters, not the slot order: deleteIcon, for example, comes
        // from slot 12.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.backgroundColor.setTag(null);
        setRootTag(root);
        // Marks bit 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            // Only id 1 is set, and any other id returns false. A non-null value that is not an
            // OrderItem throws ClassCastException.
            setData((com.alvelor.finedine.models.OrderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alvelor.finedine.models.OrderItem Data) {
        // The value is stored for getData only. No dirty bit is set and no rebind is requested.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets every dirty bit, so hasPendingBindings returns false after the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
