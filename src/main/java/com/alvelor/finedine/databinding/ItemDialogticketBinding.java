/*
 * Typed access to the item_dialogticket row, which shows a table: a checkbox, a guideline and a
 * name view, plus a Tables data variable. The static inflate and bind methods are tied to that
 * layout; the non-deprecated ones pass DataBindingUtil's default component. The concrete subclass
 * supplies the views to the constructor in a fixed order and implements setData.
 */
package com.alvelor.finedine.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.alvelor.finedine.models.Tables;

/**
 * Can be used to inflate views, bind layouts, and access views in a layout with its ID. The binding expressions and the layout are contained in {@code data}.
 * The checkbox with the id checkbox11 is exposed as {@code checkIcon}, the name the adapters read.
*/
@SuppressWarnings("deprecation")
public abstract class ItemDialogticketBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Holds the table last given to setData; getData returns it, null before the first set.
     */
    @Bindable
    protected Tables mData;
    public abstract void setData(Tables data);
    public  Tables getData() {
        return mData;
    }
    public final android.widget.CheckBox checkIcon;
    /**
     * A ConstraintLayout guideline, invisible, exposed next to the views it positions.
     */
    public final androidx.constraintlayout.widget.Guideline guideline13;
    public final android.widget.TextView tableName;

    /**
     * The arguments come in checkbox, guideline, name order; a caller must keep that order.
     */
    protected ItemDialogticketBinding(@Nullable Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , android.widget.CheckBox checkbox11
        , androidx.constraintlayout.widget.Guideline guideline13
        , android.widget.TextView tableName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkIcon = checkbox11;
        this.guideline13 = guideline13;
        this.tableName = tableName;
    }
    @NonNull
    public static ItemDialogticketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDialogticketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemDialogticketBinding)androidx.databinding.ViewDataBinding.<ItemDialogticketBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_dialogticket, root, attachToRoot, component);
    }
    @NonNull
    public static ItemDialogticketBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDialogticketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row is inflated detached.
        return (ItemDialogticketBinding)androidx.databinding.ViewDataBinding.<ItemDialogticketBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_dialogticket, null, false, component);
    }
    public static ItemDialogticketBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemDialogticketBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Wraps a view already inflated from item_dialogticket.
        return (ItemDialogticketBinding)bind(component, view, com.alvelor.finedine.R.layout.item_dialogticket);
    }
}
