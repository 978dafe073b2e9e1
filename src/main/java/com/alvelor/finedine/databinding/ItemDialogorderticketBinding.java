/*
 * Typed access to the item_dialogorderticket layout: one TextView and an OrderItem data variable.
 * The static inflate and bind methods all resolve to that layout, and the non-deprecated ones
 * supply DataBindingUtil's default component. The concrete subclass passes the found view to the
 * constructor and implements setData.
 */
package com.alvelor.finedine.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.alvelor.finedine.models.OrderItem;

/**
 * Can be used to inflate views, bind layouts, and access views in a layout with its ID. The binding expressions and the layout are contained in {@code data}.
*/
@SuppressWarnings("deprecation")
public abstract class ItemDialogorderticketBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Holds the item last given to setData; getData returns it unchanged, null until set.
     */
    @Bindable
    protected OrderItem mData;
    public abstract void setData(OrderItem data);
    public  OrderItem getData() {
        return mData;
    }
    public final android.widget.TextView textView52;

    protected ItemDialogorderticketBinding(@Nullable Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , android.widget.TextView textView52
    ) {
        super(bindingComponent, root, localFieldCount);
        this.textView52 = textView52;
    }
    @NonNull
    public static ItemDialogorderticketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDialogorderticketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemDialogorderticketBinding)androidx.databinding.ViewDataBinding.<ItemDialogorderticketBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_dialogorderticket, root, attachToRoot, component);
    }
    @NonNull
    public static ItemDialogorderticketBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDialogorderticketBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row is inflated detached.
        return (ItemDialogorderticketBinding)androidx.databinding.ViewDataBinding.<ItemDialogorderticketBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_dialogorderticket, null, false, component);
    }
    /**
     * Wraps a view already inflated from item_dialogorderticket instead of inflating a new one.
     */
    public static ItemDialogorderticketBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemDialogorderticketBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ItemDialogorderticketBinding)bind(component, view, com.alvelor.finedine.R.layout.item_dialogorderticket);
    }
}
