package com.fenvevo.merchant.Models;

import android.app.Dialog;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Network.rpcActions.rpcActionCreateShelf;
import com.fenvevo.merchant.Network.rpcActions.rpcActionDeleteProduct;
import com.fenvevo.merchant.Network.rpcActions.rpcActionDeleteShelf;
import com.fenvevo.merchant.Network.rpcActions.rpcActionUpdateShelf;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventCreateShelf;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventDeleteProduct;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventDeleteShelf;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventUpdateShelf;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.events.CatalogOperationErrorEvent;
import com.fenvevo.merchant.events.RemoveProductEvent;
import com.fenvevo.merchant.events.ShelvesEditedEvent;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper.ResponseProgressHandler;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper.RpcEventHandler;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Container for the shelves
 */
public final class ProductShelvesModel {

    /**
     * Kept in the order set by sortShelves after each shelf creation; getPosFromId scans it from
     * the end and skips null entries.
     */
    protected ArrayList<kcShelf> mShelves = new ArrayList<>();

    public ProductShelvesModel() {

    }

    public final int getShelfCount() {
        return mShelves.size();
    }

    /**
     * Set shelves originating from the current user
     * @param shelves Shelves to set
     */
    public final void setShelves(ArrayList<kcShelf> shelves) {
        // Stores the given list itself rather than a copy, so later changes through this model and
        // through the caller's reference affect the same list.
        mShelves = shelves;
    }

    /**
     * Create a shelf with the name given
     *
     * @param name Name of the shelf to create
     * @param progressListener RpcEventProgressHandler
     * @return false if the name was empty or null
     */
    public final boolean action_createShelf(String name,RpcEventProgressHelper.RpcEventHandler progressListener) {
        // An empty or null name never reaches the server; the listener is still finished so a
        // waiting progress UI is closed.
        boolean success = name != null && !name.isEmpty();
        if (success){
            rpcActionCreateShelf action = new rpcActionCreateShelf(name);
            rpcManager.Instance().postAction(action,true,null,new CreateShelfHandler(progressListener));
        }
        else {
            RpcEventProgressHelper.finish(progressListener,null);
        }

        return success;
    }

    /**
     * Delete one of the shelves. On success all products of that shelf are also removed
     * from the ProductsModel cache
     * @param shelfId Id of the shelf
     * @param progressListener RpcEventProgressHandler
     * @return true if the shelf id is not 0
     */
    public final boolean action_deleteShelf(int shelfId,RpcEventProgressHelper.RpcEventHandler progressListener) {
        // Id 0 is treated as "no shelf" and rejected before any request is posted.
        boolean success = shelfId != 0;
        if (success){
            rpcActionDeleteShelf action = new rpcActionDeleteShelf(shelfId);
            rpcManager.Instance().postAction(action,true,null,new DeleteShelfHandler(shelfId,progressListener));
        }
        else {
            RpcEventProgressHelper.finish(progressListener,null);
        }

        return success;
    }


    /**
     * Renames a shelf
     * @param shelfId Id of the shelf to rename
     * @param name new Name of the shelf
     * @param progressListener RpcEventProgressHandler
     * @return true if the shelf exists and the name string is not empty or null.
     */
    public final boolean action_renameShelf(int shelfId, String name, RpcEventProgressHelper.RpcEventHandler progressListener) {
        boolean success = shelfId != 0 && name != null && !name.isEmpty();

        if (success){
            kcShelf shelf = getShelf(shelfId);
            success = shelf != null;

            // The new name is applied locally before the request is sent, and the old one is kept
            // so RenameShelfHandler.onError can restore it.
            if (success) {
                String oldName = shelf.getName();
                shelf.setName(name);
                rpcActionUpdateShelf action = new rpcActionUpdateShelf(shelf);
                rpcManager.Instance().postAction(action,true,null,new RenameShelfHandler(shelfId, oldName, progressListener));
            }
        }

        // Covers both a bad argument and an unknown shelf id, so the listener is finished exactly
        // once when nothing is posted.
        if (!success) {
            RpcEventProgressHelper.finish(progressListener,null);
        }

        return success;
    }

    /**
     * Remove the product given from the current Shelf with ProductsModel
     * @param product Product to remove
     * @param progressListener progress dialog
     * @return False if there was no product or no shelf !
     */
    public final boolean action_removeProduct(kcProduct product,Dialog progressListener) {
        // A product without a shelf is rejected because RemoveProductHandler.onSuccess calls
        // removeProduct on that shelf.
        boolean success = product != null && product.getShelf() != null;

        if (success){
            rpcActionDeleteProduct action = new rpcActionDeleteProduct(product);
            rpcManager.Instance().postAction(action,true,null,new RemoveProductHandler(product, progressListener));
        }
        else {
            RpcEventProgressHelper.finish(progressListener,null);
        }
        return success;
    }

    public final ArrayList<kcShelf> getEntities() {
        return mShelves;
    }

    /**
     * get an element with a  zero-based index
     * @param index 0-based
     * @return may return null if nothing was found !
     */
    public final kcShelf getEntity(int index) {
        // Out of range indexes, including negative ones, give null instead of throwing.
        return (index >= 0 && index < mShelves.size()) ? mShelves.get(index) : null;
    }


    /**
     * Collect all shelf names to be added to a choice list
     * @return all shelf names
     */
    public final String[] getTitles() {
        return getTitles(null);
    }

    /**
     * Collect all shelf names to be added to a choice list
     * @param firstItem optional entry placed before the shelf names
     * @return the first item if given, followed by all shelf names
     */
    public final String[] getTitles(final String firstItem) {
        // An empty firstItem is treated the same as null and adds no slot.
        boolean addFirstItem = firstItem != null && !firstItem.isEmpty();
        // The array is sized for every list entry, so null shelves, which are skipped below, leave
        // trailing null slots.
        String[] titles = new String[mShelves.size() + (addFirstItem ? 1 : 0)];
        int pos = 0;
        String title;

        if (addFirstItem) {
            titles[pos] = firstItem;
            ++ pos;
        }

        for (kcShelf currentElement : mShelves) {
            if(currentElement != null) {
                title = currentElement.getName();
                titles[pos] = title;
                ++pos;
            }
        }

        return titles;
    }

    /**
     * Resolve Id to Position
     * @param id Id to check
     * @return -1 if nothing was found, position otherwise
     */
    public final int getPosFromId(int id) {
        int pos = -1;
        int n = mShelves.size();
        kcShelf element;

        // Scans from the end and stops at the first match, so with duplicate ids the last position
        // wins. An empty list returns -1 right away.
        while (pos < 0 && --n >= 0) {
            element = mShelves.get(n);
            if (element != null) {
                if (element.getId() == id) {
                    pos = n;
                }
            }
        }

        return pos;
    }

    /**
     * Get a shelf
     * @param id Id of the shelf
     * @return null if not found
     */
    public final kcShelf getShelf(int id) {
        int pos = getPosFromId(id);
        return (pos >=0 ) ? mShelves.get(pos) : null;
    }

    /**
     * Sort all the shelves by order, name and id
     */
    public final void sortShelves() {
        Collections.sort(mShelves, new Comparator<kcShelf>() {
            public int compare(kcShelf shelf1, kcShelf shelf2) {
                // Subtraction can overflow for order or id values far apart (for example
                // Integer.MAX_VALUE - (-1)), which would reverse the result. A null name throws.
                int result = shelf1.getOrder() - shelf2.getOrder();
                if (result == 0) {
                    result = shelf1.getName().compareToIgnoreCase(shelf2.getName());
                    if (result == 0) {
                        result = shelf1.getId() - shelf2.getId();
                    }
                }
                return result;
            }
        });
    }

    private class CreateShelfHandler extends ResponseProgressHandler<rpcEventCreateShelf> {

        public CreateShelfHandler(RpcEventHandler progressHandler) {
            super(progressHandler);
        }

        @Override
        public void onError(rpcEvent event) {
            Log.w("CreateShelfHandler.onError: " + event.getPrintableErrorMessage());
        }

        @Override
        public void onSuccess(rpcEventCreateShelf event) {
            kcShelf shelf = event.getSelf();
            // The shelf is added before sorting, so its final position depends on order, then name
            // ignoring case, then id.
            mShelves.add(shelf);
            shelf.loadProducts(jsonUtil.getArrayObject((event.getResultObject()),"products"));
            sortShelves();
            CoreState.getBus().post(new ShelvesEditedEvent());
        }
    }

    private class DeleteShelfHandler extends ResponseProgressHandler<rpcEventDeleteShelf> {
        protected final int mShelfId;

        public DeleteShelfHandler(int shelfId,RpcEventHandler progressHandler) {
            super(progressHandler);
            mShelfId = shelfId;
        }

        @Override
        public void onError(rpcEvent event) {
            Log.w("DeleteShelfHandler.onError: " + event.getPrintableErrorMessage());
        }

        @Override
        public void onSuccess(rpcEventDeleteShelf event) {
            // The shelf may already be gone from the list, so a missing position is tolerated. Its
            // products are still dropped from the ProductsModel cache.
            final int pos = getPosFromId(mShelfId);
            if (pos >=0 ) {
                mShelves.remove(pos);
            }

            ProductsModel.Instance().shelfRemoved(mShelfId);
            CoreState.getBus().post(new ShelvesEditedEvent());
        }
    }

    private class RenameShelfHandler extends ResponseProgressHandler<rpcEventUpdateShelf> {
        protected final int mShelfId;
        protected final String mOldName;

        public RenameShelfHandler(int shelfId,String oldName,RpcEventHandler progressHandler) {
            super(progressHandler);
            mShelfId = shelfId;
            mOldName = oldName;
        }

        @Override
        public void onError(rpcEvent event) {
            // Rolls back the optimistic rename from action_renameShelf. Nothing is done if the
            // shelf was removed in the meantime.
            kcShelf shelf = getShelf(mShelfId);
            if (shelf != null) {
                shelf.setName(mOldName);
            }
        }

        @Override
        public void onSuccess(rpcEventUpdateShelf event) {
            // The shelf is skipped if it was removed in the meantime.
            kcShelf shelf = getShelf(mShelfId);
            if (shelf != null) {
                shelf.fromJson(event.getResultObject());
            }
            CoreState.getBus().post(new ShelvesEditedEvent());
        }
    }


    private class RemoveProductHandler extends ResponseProgressHandler<rpcEventDeleteProduct> {
        protected final kcProduct mProduct;

        public RemoveProductHandler(kcProduct product, Dialog progressDialog) {
            super(progressDialog);
            mProduct = product;
        }

        @Override
        public void onError(rpcEvent event) {
            Log.e("RemoveProductHandler.onEvent - Product remove failed " + mProduct.toJson().toString());
            CoreState.getBus().post(new CatalogOperationErrorEvent(event));
        }

        @Override
        public void onSuccess(rpcEventDeleteProduct event) {
            kcShelf shelf = mProduct.getShelf();
            // The cache and bus are only touched when the shelf actually held the product, so a
            // repeated delete posts no second event.
            if ( shelf.removeProduct(mProduct) ) {
                ProductsModel.Instance().removeFromCache(mProduct);
                CoreState.getBus().post(new RemoveProductEvent());
            }
        }
    }

}
