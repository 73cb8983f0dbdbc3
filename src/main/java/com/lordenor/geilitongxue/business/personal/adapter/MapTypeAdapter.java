/*
 * Reads arbitrary JSON into plain Java values (lists, insertion-ordered maps, strings, booleans,
 * null and numbers), recursing once per nested array or object, and writes such values back the
 * same way.
 */
package com.lordenor.geilitongxue.business.personal.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 解析 Map<String, Object>：整数解析为 Long 而不是 Gson 默认的 Double，下单参数再提交时 1 不会变成 1.0
 */
public class MapTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                // Gson's LinkedTreeMap keeps keys in the order they appear in the input, so
                // writing the map back reproduces the field order.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // The literal text is read first so the kind of number can be decided: "1" parses
                // as Long 1, while "1.5" or "2e3" fails Long.parseLong and becomes Double 1.5 or
                // 2000.0; a whole number beyond long range also falls to Double and may lose
                // digits.
                String number = in.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Reached only for a name or an end token in value position, which a value read
                // should not meet.
                throw new IllegalStateException("Unexpected token " + in.peek());
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys that are not strings are written through String.valueOf.
                out.name(String.valueOf(entry.getKey()));
                write(out, entry.getValue());
            }
            out.endObject();
        } else if (value instanceof Collection) {
            out.beginArray();
            for (Object item : (Collection<?>) value) {
                write(out, item);
            }
            out.endArray();
        } else if (value instanceof Number) {
            // A Long written here comes out as 1, not 1.0.
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else {
            // Anything else, such as a character or an enum, is written as its string form.
            out.value(String.valueOf(value));
        }
    }
}
