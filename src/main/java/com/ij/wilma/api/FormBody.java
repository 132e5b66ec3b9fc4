package com.ij.wilma.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form fields of a POST body; a value is a String or a List of Strings
 * (the key is then repeated for each).
 */
public class FormBody extends LinkedHashMap<String, Object> {

    /**
     * Replaces any earlier value under the same key, including a List.
     */
    public final void add(String key, String value) {
        put(key, value);
    }

    /**
     * @return the fields URL-encoded as "key=value&..." in the given charset
     */
    public final byte[] encode(String charset) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> field : entrySet()) {
                Object value = field.getValue();
                // A List repeats the key once per item: {"r": ["a", "b"]} gives "r=a&r=b", and an
                // empty list writes nothing. Fields follow insertion order, and a null value is
                // sent as "null".
                for (Object item : value instanceof List ? (List) value : Collections.singletonList(value)) {
                    if (builder.length() > 0) {
                        builder.append('&');
                    }
                    builder.append(URLEncoder.encode(field.getKey(), charset)).append('=')
                            .append(URLEncoder.encode(String.valueOf(item), charset));
                }
            }
            return builder.toString().getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(charset, e);
        }
    }
}
