/*
 * Declares the binding for the item_waiter layout. It holds one OrderItem variable and final
 * references to thirteen views in that layout, including three Guidelines and a SimpleDraweeView.
 * The inflate overloads create a tree from item_waiter, and the bind overloads wrap one that
 * already exists. Each short overload forwards DataBindingUtil.getDefaultComponent() to its
 * deprecated counterpart. Subclasses pass in the views they look up and implement setData, and
 * getData returns whatever was last stored in mData.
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
public abstract class ItemWaiterBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected OrderItem mData;
    /**
     * Sets the variable "{@code data}".
     * @param data The variable value.
     */
    public abstract void setData(OrderItem data);
    /**
     * Gets the {@code data}.
     * @return The {@code data}.
     */
    public  OrderItem getData() {
        return mData;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout backgroundColor;
    @NonNull
    public final android.widget.ImageView decrease3;
    @NonNull
    public final android.widget.ImageView deleteIcon;
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.LinearLayout detailsLayer;
    public final androidx.constraintlayout.widget.Guideline guideline74;
    public final androidx.constraintlayout.widget.Guideline guideline76;
    public final androidx.constraintlayout.widget.Guideline guideline77;
    @NonNull
    public final android.widget.ImageView increase3;
    /**
     * itemImage is a Fresco SimpleDraweeView, not a plain ImageView.
     */
    public final com.facebook.drawee.view.SimpleDraweeView itemImage;
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.TextView price2;
    public final android.widget.TextView quantity3;

    protected ItemWaiterBinding(@Nullable Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout backgroundColor
        , android.widget.ImageView decrease3
        , android.widget.ImageView deleteIcon
        , android.widget.TextView description
        , android.widget.LinearLayout detailsLayer
        , androidx.constraintlayout.widget.Guideline guideline74
        , androidx.constraintlayout.widget.Guideline guideline76
        , androidx.constraintlayout.widget.Guideline guideline77
        , android.widget.ImageView increase3
        , com.facebook.drawee.view.SimpleDraweeView itemImage
        , android.widget.TextView price
        , android.widget.TextView price2
        , android.widget.TextView quantity3
    ) {
        // The base class is initialized before the thirteen final fields are assigned in parameter
        // order.
        super(bindingComponent, root, localFieldCount);
        this.backgroundColor = backgroundColor;
        this.decrease3 = decrease3;
        this.deleteIcon = deleteIcon;
        this.description = description;
        this.detailsLayer = detailsLayer;
        this.guideline74 = guideline74;
        this.guideline76 = guideline76;
        this.guideline77 = guideline77;
        this.increase3 = increase3;
        this.itemImage = itemImage;
        this.price = price;
        this.price2 = price2;
        this.quantity3 = quantity3;
    }
    @NonNull
    public static ItemWaiterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Adds the default component and calls the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWaiterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_waiter with root as the parent. The new tree is attached only when
        // attachToRoot is true.
        return (ItemWaiterBinding)androidx.databinding.ViewDataBinding.<ItemWaiterBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_waiter, root, attachToRoot, component);
    }
    @NonNull
    public static ItemWaiterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemWaiterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflation with a null parent and no attach returns a detached tree that the caller must
        // place itself.
        return (ItemWaiterBinding)androidx.databinding.ViewDataBinding.<ItemWaiterBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_waiter, null, false, component);
    }
    public static ItemWaiterBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemWaiterBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Works only on a view that was inflated from item_waiter. The base result is cast to
        // ItemWaiterBinding.
        return (ItemWaiterBinding)bind(component, view, com.alvelor.finedine.R.layout.item_waiter);
    }
}
