/*
 * Typed access to the item_cart row: its nine views as public final fields, plus an OrderItem data
 * variable. Callers get an instance from one of the static inflate methods or from bind, all tied
 * to R.layout.item_cart. The concrete subclass looks the views up and passes them to the protected
 * constructor in a fixed order. setData is abstract, so the subclass decides how a new item
 * triggers a rebind.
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
public abstract class ItemCartBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Holds the item last passed to setData; getData returns it as is, null before the first set.
     */
    @Bindable
    protected OrderItem mData;
    public abstract void setData(OrderItem data);
    public  OrderItem getData() {
        return mData;
    }
    /**
     * Exposed directly so adapters can attach listeners, images and prices, since the bound
     * expressions fill only the name and quantity.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout backgroundColor;
    public final android.widget.ImageView decrease3;
    public final android.widget.ImageView deleteIcon;
    public final android.widget.TextView description;
    public final android.widget.LinearLayout detailsLayer;
    public final android.widget.ImageView increase3;
    public final com.facebook.drawee.view.SimpleDraweeView itemImage;
    public final android.widget.TextView price;
    public final android.widget.TextView quantity3;

    /**
     * Argument order must match the subclass's call; swapping two ImageView or two TextView
     * arguments would still compile but would put views in the wrong fields.
     */
    protected ItemCartBinding(@Nullable Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout backgroundColor
        , android.widget.ImageView decrease3
        , android.widget.ImageView deleteIcon
        , android.widget.TextView description
        , android.widget.LinearLayout detailsLayer
        , android.widget.ImageView increase3
        , com.facebook.drawee.view.SimpleDraweeView itemImage
        , android.widget.TextView price
        , android.widget.TextView quantity3
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundColor = backgroundColor;
        this.decrease3 = decrease3;
        this.deleteIcon = deleteIcon;
        this.description = description;
        this.detailsLayer = detailsLayer;
        this.increase3 = increase3;
        this.itemImage = itemImage;
        this.price = price;
        this.quantity3 = quantity3;
    }
    @NonNull
    public static ItemCartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The short forms fetch DataBindingUtil's default component and defer to the deprecated
        // overloads.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_cart, attaching it to root only when attachToRoot is true,
        // and returns the binding cast to this type.
        return (ItemCartBinding)androidx.databinding.ViewDataBinding.<ItemCartBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_cart, root, attachToRoot, component);
    }
    @NonNull
    public static ItemCartBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ItemCartBinding)androidx.databinding.ViewDataBinding.<ItemCartBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_cart, null, false, component);
    }
    public static ItemCartBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCartBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Wraps a view already inflated from item_cart instead of inflating a new one.
        return (ItemCartBinding)bind(component, view, com.alvelor.finedine.R.layout.item_cart);
    }
}
