/*
 * String-keyed init settings; getInt reads a value's text as an int, or 0 when the key is absent.
 */
package com.cyvilin.game.sdk;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {

    public int getInt(String key) {
        Object v = get(key);
        return v == null ? 0 : Integer.parseInt(v.toString());
    }
}
