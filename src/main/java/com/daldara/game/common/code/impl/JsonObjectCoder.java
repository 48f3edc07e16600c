/*
 * Copies the top-level fields of a JSON object string into a map. Nested objects and arrays are
 * stored as parsed JSONObject or JSONArray values rather than flattened.
 */
package com.daldara.game.common.code.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 把 JSON 对象的一层字段解到 Map 里
 */
public class JsonObjectCoder {

    /**
     * @param str JSON 字符串
     * @param map 要填入的 Map，为 null 时新建
     */
    public Map<String, Object> decode(String str, Map<String, Object> map) {
        // A passed map is filled in place and returned, so its keys with the same names are
        // overwritten.
        Map<String, Object> result = map == null ? new HashMap<String, Object>() : map;
        try {
            JSONObject obj = new JSONObject(str);
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, obj.get(key));
            }
        } catch (JSONException e) {
            // Malformed JSON fails in the constructor, so the map comes back unchanged, or empty
            // if it was new.
            e.printStackTrace();
        }
        return result;
    }
}
