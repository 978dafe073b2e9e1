/*
 * Fills ItemMultiplepriceBinding from a seven-slot view array that mapBindings builds. setData
 * keeps the EntityPrice value for getData only. executeBindings updates no view and only resets
 * the dirty bits that invalidateAll set.
 */
package com.alvelor.finedine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.R;

public class ItemMultiplepriceBindingImpl extends ItemMultiplepriceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot mapping: the numeric key fills slot 1, later passed on as price. The checkbox id
        // fills slot 2, then description, description2, lineBottom and rootLayer fill slots 3 to
        // 6.
        sViewsWithIds.put(2131428220, 1);
        sViewsWithIds.put(R.id.checkbox, 2);
        sViewsWithIds.put(com.alvelor.finedine.R.id.description, 3);
        sViewsWithIds.put(com.alvelor.finedine.R.id.description2, 4);
        sViewsWithIds.put(com.alvelor.finedine.R.id.lineBottom, 5);
        sViewsWithIds.put(com.alvelor.finedine.R.id.rootLayer, 6);
    }

    public ItemMultiplepriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMultiplepriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout and becomes backgroundColor. The other arguments follow the
        // order of the superclass parameters, so price, from slot 1, is passed next to last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            );
        this.backgroundColor.setTag(null);
        setRootTag(root);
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
            // Only id 1 is taken, and any other id returns false. A non-null argument of the wrong
            // type throws ClassCastException.
            setData((com.alvelor.finedine.models.EntityPrice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alvelor.finedine.models.EntityPrice Data) {
        // The value is stored without marking a dirty bit and without scheduling a rebind.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this reset, hasPendingBindings returns false until invalidateAll is called
            // again.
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
