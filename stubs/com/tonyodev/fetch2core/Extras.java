// Stand-in for Fetch2 core (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2core;

import java.util.LinkedHashMap;
import java.util.Map;

/** String key/value pairs stored with a download (kept in the namespace's download list). */
public class Extras {
    public final Map<String, String> data;

    public Extras(Map<String, String> data) {
        this.data = data;
    }

    public String getString(String key, String defaultValue) {
        String value = data.get(key);
        return value != null ? value : defaultValue;
    }

    public Map<String, String> getMap() {
        return new LinkedHashMap<>(data);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public MutableExtras toMutableExtras() {
        return new MutableExtras(new LinkedHashMap<>(data));
    }

    public Extras copy() {
        return new Extras(new LinkedHashMap<>(data));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Extras && data.equals(((Extras) other).data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
