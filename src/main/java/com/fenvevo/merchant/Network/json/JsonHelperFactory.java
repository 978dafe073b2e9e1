/*
 * Builds one shared Gson-backed JsonParser whose field naming drops an m prefix and turns camel
 * case into snake case. Gson's parse failures are wrapped in JsonParsingException naming the
 * wanted type. List parsing reads an array type and copies the array into an ArrayList.
 */
package com.fenvevo.merchant.Network.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gives the JSON parser of the models. Model fields are named mSomeValue and read from
 * "some_value"; @SerializedName overrides that.
 */
public final class JsonHelperFactory {

    private static final FieldNamingStrategy M_PREFIX_SNAKE_CASE = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            String name = field.getName();
            // The prefix is dropped only when m is followed by an upper-case letter:
            // mFirmwareFiles becomes FirmwareFiles, while a field named mode stays mode.
            if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
                name = name.substring(1);
            }
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (Character.isUpperCase(c)) {
                    // No underscore goes before the first letter, so FirmwareFiles gives
                    // firmware_files rather than _firmware_files.
                    if (i > 0) {
                        out.append('_');
                    }
                    out.append(Character.toLowerCase(c));
                } else {
                    out.append(c);
                }
            }
            return out.toString();
        }
    };

    private static final JsonParser PARSER = new JsonParser() {
        private final Gson mGson = new GsonBuilder().setFieldNamingStrategy(M_PREFIX_SNAKE_CASE).create();

        @Override
        public <T> T parseModel(String json, Class<T> type) throws JsonParsingException {
            try {
                return mGson.fromJson(json, type);
            } catch (JsonParseException e) {
                throw new JsonParsingException("Can not parse " + type.getSimpleName(), e);
            }
        }

        @Override
        public <T> List<T> parseModelList(String json, Class<T[]> arrayType) throws JsonParsingException {
            T[] array = parseModel(json, arrayType);
            // A null from Gson, as for empty or "null" text, stays null; otherwise the copy is a
            // resizable list, unlike the fixed-size one from Arrays.asList.
            return array == null ? null : new ArrayList<>(Arrays.asList(array));
        }
    };

    private JsonHelperFactory() {
    }

    public static JsonParser getParser() {
        return PARSER;
    }
}
