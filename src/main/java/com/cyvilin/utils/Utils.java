/*
 * Serializes any object to JSON, with a new default Gson on each call.
 */
package com.cyvilin.utils;

import com.google.gson.Gson;

public class Utils {

    public static String toJson(Object o) {
        return new Gson().toJson(o);
    }
}
