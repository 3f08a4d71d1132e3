package app.webserver.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The constructor leaves pendingScans null. The properties map starts empty.
 */
public class LocalStorage {
    public Context context;
    public Map<String, String> properties;
    public ArrayList<String>   pendingScans;

    @Inject
    public LocalStorage(
        Context c
    ) {
        context    = c;
        properties = new HashMap<>();
    }
}
