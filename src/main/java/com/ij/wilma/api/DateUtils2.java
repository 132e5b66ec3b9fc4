package com.ij.wilma.api;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Date formats of the Wilma API and response parsing helpers.
 */
public final class DateUtils2 {

    /** Date of a schedule week request, "d.M.yyyy". */
    public static final SimpleDateFormat DATE_FORMAT = new SharedDateFormat("d.M.yyyy");
    /** Time of a lesson, "HH:mm". */
    public static final SimpleDateFormat TIME_FORMAT = new SharedDateFormat("HH:mm");

    /**
     * Chosen for values longer than 10 characters: "2015-09-02 12:34" has 16 and takes this
     * format, while "2015-09-10" has exactly 10 and takes DAY_FORMAT.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SharedDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat DAY_FORMAT = new SharedDateFormat("yyyy-MM-dd");

    private DateUtils2() {
    }

    /** A format that parses or formats one date at a time: responses are parsed on several network threads. */
    private static final class SharedDateFormat extends SimpleDateFormat {

        SharedDateFormat(String pattern) {
            super(pattern);
        }

        /**
         * SimpleDateFormat keeps one Calendar that every call changes, so two threads parsing at
         * once can get each other's fields, wrong dates or exceptions. DateFormat.parse(String)
         * calls this overload, so the short form is locked as well.
         */
        @Override
        public synchronized Date parse(String text, ParsePosition position) {
            return super.parse(text, position);
        }

        /**
         * DateFormat.format(Date) calls this overload, so formatting through the short form is
         * locked too.
         */
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer buffer, FieldPosition position) {
            return super.format(date, buffer, position);
        }
    }

    /**
     * @return the date ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd") under the key, or null
     */
    public static Date parseDate(JSONObject object, String key) {
        // A missing key gives "", which fails to parse and so returns null.
        String value = object.optString(key, "");
        try {
            // The length decides the pattern: over 10 characters means a date with a time.
            return (value.length() > 10 ? TIMESTAMP_FORMAT : DAY_FORMAT).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return the SHA-1 of the UTF-8 bytes of the text as lower-case hex
     */
    public static String sha1(String text) {
        try {
            // SHA-1 and UTF-8 are always present on the Java platform, so these exceptions are
            // turned into an unchecked one.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "& 0xff" stops the sign extension, so byte -1 prints as "ff"; "%02x" pads to two
                // digits, so the 20-byte digest gives 40 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the response body as JSON, or null if it is not a JSON object
     */
    public static ApiResponse parseApiResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
            // the header names none.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return new ApiResponse(new JSONObject(body), response);
        } catch (UnsupportedEncodingException | JSONException e) {
            return null;
        }
    }

    /**
     * @return an iterator over the remaining elements of the iterator, sorted by the comparator
     */
    public static <T> Iterator<T> sortedIterator(Iterator<T> iterator, Comparator comparator) {
        // Drains the given iterator. Collections.sort is stable, so elements that compare equal
        // keep their original order.
        List<T> sorted = new ArrayList<>();
        while (iterator.hasNext()) {
            sorted.add(iterator.next());
        }
        Collections.sort(sorted, comparator);
        return sorted.iterator();
    }
}
