/*
 * Shows a Tables value as one line of text: executeBindings joins the table's name and id with a
 * space and writes the result into tableName. setData stores the value, sets dirty bit 0x1 and
 * requests a rebind. invalidateAll sets bit 0x2 and also requests one. A pass does its work when
 * either bit is set, and it clears both bits under the lock before it reads mData.
 */
package com.alvelor.finedine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvelor.finedine.R;

public class ItemDialogticketBindingImpl extends ItemDialogticketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id go into the four-slot array that mapBindings fills: checkbox11 goes to
        // slot 2 and guideline13 to slot 3. Slot 0 becomes mboundView0 and slot 1 becomes
        // tableName.
        sViewsWithIds.put(R.id.checkbox11, 2);
        sViewsWithIds.put(R.id.guideline13, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemDialogticketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDialogticketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once mapping is done, the tags on the slot 0 layout and on tableName are cleared.
        // setRootTag then links this binding to root.
        this.mboundView0.setTag(null);
        this.tableName.setTag(null);
        setRootTag(root);
        // Bit 0x2 lets the first pass write text even if setData is never called. With mData still
        // null, Java string joining yields "null null".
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
        // Only id 1 is accepted. Any other id returns false and leaves mData unchanged. A non-null
        // value that is not a Tables throws ClassCastException.
        if (1 == variableId) {
            setData((com.alvelor.finedine.models.Tables) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.alvelor.finedine.models.Tables Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property observers are told that id 1 changed before the rebind is scheduled.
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
        // The flags are copied and reset in one locked step. A setData that arrives during the
        // pass therefore sets a fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alvelor.finedine.models.Tables data = mData;
        java.lang.String dataIdAndDataName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String dataIdAndDataId = null;

                // Worked example: name "Terrace" and id "4" give the text "Terrace 4".
                if (data != null) {
                    dataIdAndDataName = data.getName();
                    dataIdAndDataId = data.getId();
                }
                // a missing table still yields the "name id" text
                dataIdAndDataName = dataIdAndDataName + " "
                    + dataIdAndDataId;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tableName, dataIdAndDataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
