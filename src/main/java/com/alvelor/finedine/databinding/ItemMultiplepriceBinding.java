/*
 * Declares the binding for the item_multipleprice layout. It holds one EntityPrice variable and
 * final references to seven views in that layout. The inflate overloads create a new tree from
 * item_multipleprice, and the bind overloads wrap a tree that already exists. Each short overload
 * fetches DataBindingUtil.getDefaultComponent() and forwards it to the deprecated overload that
 * takes a component. Subclasses supply the views through the constructor and implement setData.
 */
package com.alvelor.finedine.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.alvelor.finedine.models.EntityPrice;

/**
 * Can be used to inflate views, bind layouts, and access views in a layout with its ID. The binding expressions and the layout are contained in {@code data}.
*/
@SuppressWarnings("deprecation")
public abstract class ItemMultiplepriceBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected EntityPrice mData;
    /**
     * Sets the variable "{@code data}".
     * @param data The variable value.
     */
    public abstract void setData(EntityPrice data);
    /**
     * Gets the {@code data}.
     * @return The {@code data}.
     */
    public  EntityPrice getData() {
        return mData;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout backgroundColor;
    @NonNull
    public final android.widget.CheckBox checkbox;
    public final android.widget.TextView description;
    public final android.widget.TextView description2;
    public final android.view.View lineBottom;
    public final android.widget.TextView price;
    @NonNull
    public final android.view.View rootLayer;

    protected ItemMultiplepriceBinding(@Nullable Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout backgroundColor
        , android.widget.CheckBox checkbox
        , android.widget.TextView description
        , android.widget.TextView description2
        , android.view.View lineBottom
        , android.widget.TextView price
        , android.view.View rootLayer
    ) {
        // The base class must be constructed first. localFieldCount is the number of observable
        // fields the subclass watches.
        super(bindingComponent, root, localFieldCount);
        this.backgroundColor = backgroundColor;
        this.checkbox = checkbox;
        this.description = description;
        this.description2 = description2;
        this.lineBottom = lineBottom;
        this.price = price;
        this.rootLayer = rootLayer;
    }
    @NonNull
    public static ItemMultiplepriceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fetches the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMultiplepriceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_multipleprice with root as the parent. The new view is added to root only
        // when attachToRoot is true.
        return (ItemMultiplepriceBinding)androidx.databinding.ViewDataBinding.<ItemMultiplepriceBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_multipleprice, root, attachToRoot, component);
    }
    @NonNull
    public static ItemMultiplepriceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMultiplepriceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated without a parent and left detached, so the caller adds getRoot() to
        // a layout.
        return (ItemMultiplepriceBinding)androidx.databinding.ViewDataBinding.<ItemMultiplepriceBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_multipleprice, null, false, component);
    }
    public static ItemMultiplepriceBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMultiplepriceBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must already be inflated from item_multipleprice. The base bind result is cast
        // to ItemMultiplepriceBinding.
        return (ItemMultiplepriceBinding)bind(component, view, com.alvelor.finedine.R.layout.item_multipleprice);
    }
}
