// Stand-in for Fetch2 core (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2core;

import java.util.Map;

public class MutableExtras extends Extras {
    public MutableExtras(Map<String, String> data) {
        super(data);
    }

    public void putString(String key, String value) {
        data.put(key, value);
    }

    public Extras toExtras() {
        return copy();
    }
}
