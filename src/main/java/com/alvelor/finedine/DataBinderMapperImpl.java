package com.alvelor.finedine;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvelor.finedine.databinding.ItemCartBindingImpl;
import com.alvelor.finedine.databinding.ItemDialogorderticketBindingImpl;
import com.alvelor.finedine.databinding.ItemDialogticketBindingImpl;
import com.alvelor.finedine.databinding.ItemModifiersBindingImpl;
import com.alvelor.finedine.databinding.ItemMultiplepriceBindingImpl;
import com.alvelor.finedine.databinding.ItemWaiterBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * Maps each binding layout to its binding class. The root view of each layout carries the tag
 * "layout/&lt;name&gt;_0", which is checked before the binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ITEMCART = 1;
    private static final int LAYOUT_ITEMDIALOGORDERTICKET = 2;
    private static final int LAYOUT_ITEMDIALOGTICKET = 3;
    private static final int LAYOUT_ITEMMODIFIERS = 4;
    private static final int LAYOUT_ITEMMULTIPLEPRICE = 5;
    private static final int LAYOUT_ITEMWAITER = 6;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart, LAYOUT_ITEMCART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialogorderticket, LAYOUT_ITEMDIALOGORDERTICKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialogticket, LAYOUT_ITEMDIALOGTICKET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modifiers, LAYOUT_ITEMMODIFIERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multipleprice, LAYOUT_ITEMMULTIPLEPRICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_waiter, LAYOUT_ITEMWAITER);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ITEMCART:
                    if ("layout/item_cart_0".equals(tag)) return new ItemCartBindingImpl(component, view);
                    break;
                case LAYOUT_ITEMDIALOGORDERTICKET:
                    if ("layout/item_dialogorderticket_0".equals(tag)) return new ItemDialogorderticketBindingImpl(component, view);
                    break;
                case LAYOUT_ITEMDIALOGTICKET:
                    if ("layout/item_dialogticket_0".equals(tag)) return new ItemDialogticketBindingImpl(component, view);
                    break;
                case LAYOUT_ITEMMODIFIERS:
                    if ("layout/item_modifiers_0".equals(tag)) return new ItemModifiersBindingImpl(component, view);
                    break;
                case LAYOUT_ITEMMULTIPLEPRICE:
                    if ("layout/item_multipleprice_0".equals(tag)) return new ItemMultiplepriceBindingImpl(component, view);
                    break;
                case LAYOUT_ITEMWAITER:
                    if ("layout/item_waiter_0".equals(tag)) return new ItemWaiterBindingImpl(component, view);
                    break;
            }
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == BR.data ? "data" : localId == BR._all ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.<DataBinderMapper>singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
