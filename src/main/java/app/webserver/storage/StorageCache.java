package app.webserver.storage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both maps start empty. Callers read and mutate them directly.
 */
public class StorageCache {
    public Map<String, String>       valuesByKey = new HashMap<>();
    public Map<String, List<String>> listsByKey  = new HashMap<>();
    /**
     * The first value of each parameter, as in valuesByKey; the handlers that read "params" get
     * the same map.
     */
    public Map<String, String>       params      = valuesByKey;
}
