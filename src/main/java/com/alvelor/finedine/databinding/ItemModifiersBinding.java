/*
 * Declares the binding for the item_modifiers layout. It holds one Modifiers variable and final
 * references to seven views in that layout, and the constructor assigns each of them once. The
 * inflate overloads build a new view tree from item_modifiers and return its binding. The bind
 * overloads attach to a view tree that already exists. Each overload without a component argument
 * fetches DataBindingUtil.getDefaultComponent() and delegates to the deprecated overload that
 * takes one. Subclasses implement setData and pass in the views they look up.
 */
package com.alvelor.finedine.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.alvelor.finedine.models.Modifiers;

/**
 * Can be used to inflate views, bind layouts, and access views in a layout with its ID. The binding expressions and the layout are contained in {@code data}.
*/
@SuppressWarnings("deprecation")
public abstract class ItemModifiersBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected Modifiers mData;
    /**
     * Sets the variable "{@code data}".
     * @param data The variable value.
     */
    public abstract void setData(Modifiers data);
    /**
     * Gets the {@code data}.
     * @return The {@code data}.
     */
    public  Modifiers getData() {
        return mData;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout backgroundColor;
    @NonNull
    public final android.view.View clickableView;
    public final android.widget.TextView description;
    public final android.widget.TextView description2;
    public final android.view.View lineBottom;
    public final android.widget.CheckBox modifierCheck;
    public final android.widget.TextView price;

    protected ItemModifiersBinding(@Nullable Object bindingComponent, @NonNull android.view.View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout backgroundColor
        , android.view.View clickableView
        , android.widget.TextView description
        , android.widget.TextView description2
        , android.view.View lineBottom
        , android.widget.CheckBox modifierCheck
        , android.widget.TextView price
    ) {
        // localFieldCount tells the base class how many observable fields the subclass watches.
        // The base class is set up before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.backgroundColor = backgroundColor;
        this.clickableView = clickableView;
        this.description = description;
        this.description2 = description2;
        this.lineBottom = lineBottom;
        this.modifierCheck = modifierCheck;
        this.price = price;
    }
    @NonNull
    public static ItemModifiersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Only the component is added here. The call then goes through the deprecated
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemModifiersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_modifiers using root as the parent and attaches the new
        // tree only when attachToRoot is true. It then returns the binding made for that tree.
        return (ItemModifiersBinding)androidx.databinding.ViewDataBinding.<ItemModifiersBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_modifiers, root, attachToRoot, component);
    }
    @NonNull
    public static ItemModifiersBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemModifiersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the tree comes back detached. The caller must
        // add getRoot() to a parent itself.
        return (ItemModifiersBinding)androidx.databinding.ViewDataBinding.<ItemModifiersBinding>inflateInternal(inflater, com.alvelor.finedine.R.layout.item_modifiers, null, false, component);
    }
    public static ItemModifiersBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemModifiersBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view passed in must come from item_modifiers. The base bind result is cast to this
        // type.
        return (ItemModifiersBinding)bind(component, view, com.alvelor.finedine.R.layout.item_modifiers);
    }
}
