/*
 * Lazily turns the "result" array of a shelf details reply into kcShelf objects, each loaded with
 * its products, and caches the list.
 */
package com.fenvevo.merchant.Network.rpcEvents;

import com.fenvevo.merchant.Models.kcShelf;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class rpcEventGetShelfDetails extends rpcEvent
{
	protected ArrayList<kcShelf> mShelves;
	public rpcEventGetShelfDetails(JSONObject jsonObject)
	{
		super(jsonObject);
		mShelves = null;
	}
	public ArrayList<kcShelf> getShelves()
	{
		// Only the first call parses; later calls return the same cached list. Entries that are
		// not objects are skipped.
		if(mShelves == null)
		{
			mShelves = new ArrayList<kcShelf>();
			JSONArray jsonShelves = jsonObject().optJSONArray("result");
			if (jsonShelves != null)
			{
				for(int i=0;i<jsonShelves.length();i++)
				{
					JSONObject exampleShelf = jsonShelves.optJSONObject(i);
					if(exampleShelf != null)
					{
						kcShelf shelf = new kcShelf(exampleShelf);
						mShelves.add(shelf);
						JSONArray products = (JSONArray)jsonUtil.getArrayObject(exampleShelf,"products");
						// Loading products also registers them in the shared ProductsModel, so the
						// first getShelves call has that side effect.
						shelf.loadProducts(products);
					}
				}
			}
		}
		return mShelves;
	}
	public int getCount()
	{
		int count = 0;
		// Until getShelves has run, this reports 0 even if the reply holds shelves.
		if(mShelves != null)count = mShelves.size();
		return count;
	}
}
