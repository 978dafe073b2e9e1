/*
 * Keeps a shelf's name and order in the entity's backing JSON, along with the ids of the products
 * on it. loadProducts turns product JSON into kcProduct objects, registers each one with the
 * shared ProductsModel instance and records only its id here. toJson writes id, name and order
 * into the object it is given. The id list is created only by loadProducts, so addProduct and
 * removeProduct rely on loadProducts having run first.
 */
package com.fenvevo.merchant.Models;

import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class kcShelf extends kcEntity
{
	protected List<Integer> mProductIds;
	public kcShelf()
	{
		this(new JSONObject());
	}
	public kcShelf(JSONObject json)
	{
		super();
		fromJson(json);
	}
	@Override
	public final JSONObject toJson(JSONObject json)
	{
		jsonUtil.setInt(json, "id", this.getId());
		jsonUtil.setString(json, "name", getName());
		jsonUtil.setInt(json, "order", getOrder());
		return json;
	}
	public final String getName()
	{
		return jsonUtil.getString(mJson,"name","");
	}
	public final int getOrder()
	{
		return jsonUtil.getInt(mJson,"order");
	}
	public final void loadProducts(JSONArray shelfProducts)
	{
		// Each call replaces the id list, so ids from an earlier load or from addProduct are
		// dropped.
		mProductIds = new ArrayList<Integer>();
		if(shelfProducts != null)
		{
			for(int i=0;i<shelfProducts.length();i++)
			{
				JSONObject product = (JSONObject)jsonUtil.getObjectFrom(shelfProducts,i);
				// Entries that are not JSON objects are skipped, so the id list can be shorter
				// than the array.
				if(product != null)
				{
					kcProduct shelfProduct = new kcProduct(product);
					ProductsModel producstModel = ProductsModel.Instance();
					// The product itself lives in the shared model; the shelf holds only its id.
					producstModel.addEntity(shelfProduct);
					int productId = shelfProduct.getId();
					Integer productIdSave = productId;
					mProductIds.add(productIdSave);
				}
			}
		}
	}
	public final List<Integer> getProductIds()
	{
		return mProductIds;
	}
	public final void setName(String name)
	{
		jsonUtil.setString(mJson,"name",name);
	}
	public final void setOrder(int order)
	{
		jsonUtil.setInt(mJson,"order",order);
	}
	public final void addProduct(kcProduct product)
	{
		if(product != null)
		{
			int productId = product.getId();
			Integer productIdSave = productId;
			mProductIds.add(productIdSave);
		}
	}
	public final boolean removeProduct(kcProduct product)
	{
		boolean wasRemoved = false;
		int productId = product.getId();
		// The int is boxed for indexOf, so the match is by id value and only the first occurrence
		// is found; remove(index) then removes by position, not by value.
		int index = this.mProductIds.indexOf(productId);
		wasRemoved = index >= 0;
		if(wasRemoved)
		{
			mProductIds.remove(index);
		}
		return wasRemoved;
	}
	@Override
	public final String toString()
	{
		return this.getName();
	}
}
