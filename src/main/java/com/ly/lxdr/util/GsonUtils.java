/*
 * Wraps one shared Gson instance that parses JSON text into lists, objects and generic maps and
 * serializes objects back, and adds getters for org.json objects that fall back to a default
 * value. The parse helpers return an empty list or null on empty input. Both convertObj variants
 * also turn parse exceptions into null, so callers must check the result instead of catching.
 */
package com.ly.lxdr.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    /**
     * The custom deserializer applies only when the requested type is exactly Map<String, Object>.
     * Each top-level primitive is stored as its string form, so {"a":1,"b":true} gives "1" and
     * "true", while nested objects and arrays stay as JsonElement. HTML escaping is off, so
     * characters such as < and = come out literally in toJson.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(
                    new TypeToken<Map<String, Object>>() {
                    }.getType(),
                    new JsonDeserializer<Map<String, Object>>() {
                        @Override
                        public Map<String, Object> deserialize(JsonElement json, Type typeOfT,
                                                               JsonDeserializationContext context) throws JsonParseException {
                            Map<String, Object> retMap = new HashMap<>();
                            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                                Object v = entry.getValue();
                                if (v instanceof JsonPrimitive) {
                                    JsonPrimitive primitive = (JsonPrimitive) v;
                                    retMap.put(entry.getKey(), primitive.getAsString());
                                } else {
                                    retMap.put(entry.getKey(), v);
                                }
                            }
                            return retMap;
                        }
                    }
            )
            .disableHtmlEscaping()
            .create();

    /**
     * Empty or null text gives a new empty list; malformed text is not caught here and throws from
     * Gson.
     */
    public static <T> List<T> convertList(String text, TypeToken<List<T>> token) {
        if (TextUtils.isEmpty(text))
            return new ArrayList<>();

        return gson.fromJson(text, token.getType());
    }

    public static <T> T convertObj(String text, Class<T> cls) {
        try {
            if (TextUtils.isEmpty(text))
                return null;
            return gson.fromJson(text, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Goes through the adapter for the full generic type, so type arguments that a Class cannot
     * carry are kept; failures are logged, then mapped to null.
     */
    public static <T> T convertObj(String text, TypeToken<T> token) {
        try {
            if (TextUtils.isEmpty(text))
                return null;
            TypeAdapter<T> adapter = gson.getAdapter(token);
            return adapter.fromJson(text);
        } catch (Exception e) {
            LogUtil.e("GameAction", e);
            return null;
        }
    }

    /**
     * A null source becomes an empty string rather than the JSON literal null.
     */
    public static String toJson(Object src) {
        if (null == src) {
            return "";
        }
        return gson.toJson(src);
    }

    public static String getString(JSONObject jsonObject, String key, String defValue) {
        if (jsonObject == null || TextUtils.isEmpty(key))
            return defValue;
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return defValue;
        }
    }

    /**
     * A null object, an empty key, a missing key or a value that cannot be read as an int all give
     * defValue.
     */
    public static Integer getInt(JSONObject jsonObject, String key, Integer defValue) {
        if (jsonObject == null || TextUtils.isEmpty(key))
            return defValue;
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defValue;
        }
    }

}
