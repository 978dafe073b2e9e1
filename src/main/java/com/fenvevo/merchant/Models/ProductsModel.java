package com.fenvevo.merchant.Models;

import android.graphics.Bitmap;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Network.rpcActions.rpcActionAddProductPicture;
import com.fenvevo.merchant.Network.rpcActions.rpcActionCreateProduct;
import com.fenvevo.merchant.Network.rpcActions.rpcActionUpdateProduct;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventAddProductPicture;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventCreateProduct;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventUpdateProduct;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.events.CatalogOperationErrorEvent;
import com.fenvevo.merchant.events.ProductEditedEvent;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper.ResponseProgressHandler;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper.RpcEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Container for the products
 */
public final class ProductsModel extends EntitiesContainer<kcProduct> {

    protected static ProductsModel sInstance;

    protected ProductsModel() {
    }

    public final boolean isVatInUse(VatRate vatRate) {
        boolean result = false;
        // mEntities is checked for null below, but the map iterated is the one returned by
        // getEntities().
        HashMap entities = getEntities();

        if (mEntities != null) {
            int vatId;
            Integer id = vatRate.getId();

            // A VAT rate without an id is never reported as in use.
            if (id != null) {
                kcProduct element;
                Iterator item;
                Map.Entry iterator;
                vatId = id;
                item = entities.entrySet().iterator();

                while (item.hasNext()) {
                    iterator = (Map.Entry)item.next();
                    element = (kcProduct)iterator.getValue();
                    if (element.getVatId() == vatId) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public final void addEntity(kcProduct entity) {
        super.addEntity(entity);
    }

    @Override
    public final void removeEntity(kcProduct entity) {
        super.removeEntity(entity);
    }

    /**
     * Get a product by its id
     * @param index Id of the product
     * @return may return null if nothing was found !
     */
    public final kcProduct getProduct(int index) {
        // The argument is used as a map key, that is as a product id, not as a position.
        return getEntities().get(index);
    }

    /**
     * Add a price to one product
     * @param productId Id of the product to modify
     * @param price Price
     * @return false if either price or productId was wrong or the price could not be added.
     */
    public final boolean action_addPrice(int productId, kcPrice price) {

        kcProduct product = getEntity(productId);
        boolean success = product != null && price != null;
        if (success) {
            success = product.addPrice(price);
        }

        return success;
    }

    /**
     * Remove a price from a product
     *
     * @param productId Id of the product to modify
     * @param price Price
     * @return false if either price or productId was wrong or the price could not be removed.
     */
    public final boolean action_removePrice(int productId, kcPrice price) {
        kcProduct product = getEntity(productId);
        boolean success = product != null && price != null;
        if (success) {
            success = product.removePrice(price);
        }
        return success;
    }

    /**
     * Add a picture to the product with id given
     * @param productId Id of the product to add the picture to
     * @param bitmap Picture data
     * @param progressListener RpcEventHandler
     * @return true if the upload of the picture has been posted
     */
    public final boolean action_addProductPicture(int productId,Bitmap bitmap,RpcEventHandler progressListener) {
        boolean success = productId != 0 && bitmap != null;

        if (success) {
            rpcActionAddProductPicture action = new rpcActionAddProductPicture(productId,bitmap);
            rpcManager.Instance().postAction(action,true,null,new AddPictureHandler(productId,progressListener));
        }
        else {
            RpcEventProgressHelper.finish(progressListener,null);
        }

        return success;
    }

    /**
     * Remove a product from the cache
     *
     * @param product the product to remove
     * @return True when the cache / mEntities collection got updated.
     */
    final boolean removeFromCache(kcProduct product) {
        // Returns false for null or for ids not in the cache, so calling it twice is harmless.
        final boolean success = product != null && mEntities.containsKey(product.getId());
        if (success) {
            mEntities.remove(product.getId());
        }
        return success;
    }

    /**
     * Remove all products from a shelf removed
     *
     * @param shelfId the products shelf id which will be removed
     */
    final void shelfRemoved(int shelfId){
        // Matching products are collected first and removed afterwards, because removing from
        // mEntities while iterating its entry set would throw ConcurrentModificationException.
        ArrayList products = new ArrayList<kcProduct>();
        Iterator iterator = mEntities.entrySet().iterator();
        Map.Entry entry;
        kcProduct product;

        while (iterator.hasNext()) {
            entry = (Map.Entry)iterator.next();
            product = (kcProduct) entry.getValue();

            if (product != null && product.getShelfId() == shelfId) {
                products.add(product);
            }
        }

        for (Iterator iter = products.iterator(); iter.hasNext();) {
            removeFromCache((kcProduct)iter.next());
        }
        products.clear();
    }

    public final boolean action_updateProduct(kcProduct product, int formerShelfId,UserModel userModel,RpcEventHandler progressHandler) {
        boolean success = product != null;
        if (success){
            rpcActionUpdateProduct action = new rpcActionUpdateProduct(product);
            rpcManager.Instance().postAction(action,true,null,new UpdateProductHandler(product,progressHandler,formerShelfId,userModel));
        }
        return success;
    }

    public final boolean action_createProduct(kcProduct product, int shelfId, RpcEventHandler progressHandler) {
        // Only products still marked as new may be created, and the target shelf id must be
        // positive.
        boolean success = product != null && product.isNewProduct() && shelfId > 0;
        if (success){
            rpcActionCreateProduct action = new rpcActionCreateProduct(shelfId,product);
            rpcManager.Instance().postAction(action,true,null,new CreateProductHandler(product,progressHandler));
        }
        return success;
    }


    /**
     * Lazily created singleton without synchronization, so it relies on access from one thread.
     */
    public static ProductsModel Instance() {
        if (sInstance == null) {
            sInstance = new ProductsModel();
        }
        return sInstance;
    }

    private class CreateProductHandler extends ResponseProgressHandler<rpcEventCreateProduct> {
        private final int mProductId;

        public CreateProductHandler(kcProduct product,RpcEventHandler progressHandler) {
            super(progressHandler);
            // Only the id is kept, so onSuccess looks the product up again in the cache. It is
            // skipped if the product was removed meanwhile.
            mProductId = product.getId();
        }

        @Override
        public void onError(rpcEvent event) {
            CoreState.getBus().post(new CatalogOperationErrorEvent(event));
        }

        @Override
        public void onSuccess(rpcEventCreateProduct event) {
            kcProduct product = event.getSelf();
            kcProduct gmProduct = ProductsModel.this.getEntity(mProductId);
            if(gmProduct != null){
                // The entity is removed before fromJson and added again afterwards, because the
                // server reply may change the id used as the cache key.
                removeEntity(gmProduct);
                gmProduct.fromJson(product.toJson());  //Update the product with all data from server
                addEntity(gmProduct);
                gmProduct.getShelf().addProduct(gmProduct);

                CoreState.getBus().post(new ProductEditedEvent());
            }
        }
    }

    private class UpdateProductHandler extends ResponseProgressHandler<rpcEventUpdateProduct> {
        final int mId;
        final int mOldShelfId;
        private final UserModel mUserModel;

        UpdateProductHandler(kcProduct product, RpcEventHandler progressHandler,int oldShelf,UserModel userModel) {
            super(progressHandler);
            mId = product.getId();
            mOldShelfId = oldShelf;
            mUserModel = userModel;
        }

        @Override
        public void onError(rpcEvent event) {
            kcProduct product = ProductsModel.this.getEntity(mId);
            if (product != null) {
                // An old shelf id of 0 means the shelf was not changed, so there is nothing to
                // restore.
                if (mOldShelfId != 0) {
                    product.setShelfId(mOldShelfId);
                }
            }
            CoreState.getBus().post(new CatalogOperationErrorEvent(event));
        }

        @Override
        public void onSuccess(rpcEventUpdateProduct event) {
            final int productId = mId;
            kcProduct product = getEntity(productId);
            if (product != null) { //If the product's shelf changed, move it from the old shelf to the new one.
                product.fromJson(event.getResultObject());
                // The product is only moved between shelves when the server reply reports a
                // different shelf id than before the edit.
                if (mOldShelfId != 0 && mOldShelfId != product.getShelfId()){
                    kcShelf shelf = mUserModel.getShelvesModel().getShelf(mOldShelfId);
                    if( shelf != null ) {
                        shelf.removeProduct(product);
                    }
                    // Assumes the new shelf resolves to a non-null object.
                    product.getShelf().addProduct(product);
                }
            }
            CoreState.getBus().post(new ProductEditedEvent());
        }
    }



    private class AddPictureHandler extends ResponseProgressHandler<rpcEvent> {

        int mProductId;
        AddPictureHandler(int productId,RpcEventHandler progressHandler) {
            super (progressHandler);
            mProductId = productId;
        }

        @Override
        public void onError(rpcEvent event) {
            CoreState.getBus().post(new CatalogOperationErrorEvent(event));
        }

        public void onSuccess(rpcEvent event) {
            // The handler is typed on rpcEvent, so this cast fails if a different event type is
            // delivered.
            rpcEventAddProductPicture pictureEvent = (rpcEventAddProductPicture)event;
            kcProduct product = ProductsModel.Instance().getEntity(mProductId);
            final String imageUrl = pictureEvent.getSelf().getImageUrl();

            // The product is skipped if it left the cache before the upload finished.
            if (product != null) {
                product.setImageUrl(imageUrl);
            }
            CoreState.getBus().post(new ProductEditedEvent());
        }
    }
}
