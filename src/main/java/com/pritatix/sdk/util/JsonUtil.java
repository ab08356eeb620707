/*
 * Wraps Gson to turn objects into JSON text and back. The typed parse returns null instead of
 * throwing on bad input. The Map parse uses a custom adapter that builds nested maps, lists,
 * strings, booleans, nulls and numbers, returning whole numbers as Long and other numbers as
 * Double instead of Gson's default Double for every number.
 */
package com.pritatix.sdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * Returns null both for malformed JSON and for input that Gson maps to null; a parse error is
     * only printed.
     */
    public static <T> T fromJson(String strJson,Class<T> clazz) {
        T object = null;
        try {
            Gson gson = new Gson();
            object = gson.fromJson(strJson, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static Map<String, Object> fromJson(String strJson) {
        Map<String, Object> object = null;
        TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>() {
        };
        // The adapter is registered for Map<String, Object> itself, so it reads the top level and
        // recurses into nested values on its own.
        Gson gson = new GsonBuilder().registerTypeAdapter(typeToken.getType(), new MapTypeAdapter()).create();
        try {
            object = gson.fromJson(strJson, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private static class MapTypeAdapter extends TypeAdapter<Object> {

        /**
         * Left empty, so this adapter is used only for parsing.
         */
        @Override
        public void write(JsonWriter jsonWriter, Object o) throws IOException {
        }

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            // Each branch consumes exactly one value, and the container branches call read
            // recursively for each element.
            JsonToken token = jsonReader.peek();
            Object obj = null;
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> objects = new ArrayList<>();
                    obj = objects;
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        objects.add(read(jsonReader));
                    }
                    jsonReader.endArray();
                    break;
                case BEGIN_OBJECT:
                    // LinkedTreeMap keeps keys in input order; for a duplicate key, the later
                    // value replaces the earlier one.
                    Map<String, Object> map = new LinkedTreeMap<>();
                    obj = map;
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        map.put(jsonReader.nextName(), read(jsonReader));
                    }
                    jsonReader.endObject();
                    break;
                case STRING:
                    obj = jsonReader.nextString();
                    break;
                case NUMBER:
                    // Read as text so the exact digits stay available for the integer path below.
                    String strNum = jsonReader.nextString();
                    double dbNum = Double.parseDouble(strNum);
                    // 数字超过long的最大值，返回浮点类型
                    if (dbNum > Long.MAX_VALUE) {
                        obj = dbNum;
                    }else{
                        long lngNum = (long) dbNum;
                        // The cast test passes only for values with no fraction: 42 and 4.0 pass,
                        // 4.5 and -1e20 don't. BigDecimal then re-reads the text, so
                        // 9007199254740993 stays exact instead of rounding to 9007199254740992,
                        // and 4.0 becomes 4L. For 9223372036854775808, the double equals its cast,
                        // but longValueExact throws, so it falls back to the double.
                        if (dbNum == lngNum){
                            // 整数按原文取值，不经double舍入
                            try {
                                obj = new BigDecimal(strNum).longValueExact();
                            } catch (ArithmeticException e) {
                                obj = dbNum;
                            }
                        } else {
                            obj = dbNum;
                        }
                    }
                    break;
                case BOOLEAN:
                    obj = jsonReader.nextBoolean();
                    break;
                case NULL:
                    jsonReader.nextNull();
                    obj = null;
                    break;
                default:
                    // Reached for tokens no value can begin with, such as END_DOCUMENT or NAME.
                    throw new IllegalStateException();
            }

            return obj;
        }
    }
}
