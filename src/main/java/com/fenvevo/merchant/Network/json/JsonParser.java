package com.fenvevo.merchant.Network.json;

import java.util.List;

/**
 * Reads JSON text into model objects.
 */
public interface JsonParser {
    <T> T parseModel(String json, Class<T> type) throws JsonParsingException;

    <T> List<T> parseModelList(String json, Class<T[]> arrayType) throws JsonParsingException;
}
