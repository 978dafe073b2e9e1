/*
 * Lets a model write itself to JSON and fill itself from JSON.
 */
package com.fenvevo.merchant.Network;

import org.json.JSONObject;

/**
 * A model that travels over the JSON-RPC link as a JSON object.
 */
public interface rpcProtocol {
    JSONObject toJson();

    void fromJson(JSONObject json);
}
