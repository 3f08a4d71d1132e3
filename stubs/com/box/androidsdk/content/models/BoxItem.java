// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/** A file or folder of a listing (Box API "entries"). */
public abstract class BoxItem extends BoxObject {
    private final String id;
    private final String name;
    private final Long size;
    private final Date modifiedAt;

    protected BoxItem(JSONObject json) {
        id = json.optString("id", null);
        name = json.optString("name", null);
        size = json.has("size") ? json.optLong("size") : null;
        modifiedAt = parseDate(json.optString("modified_at", null));
    }

    /** Reads one entry: a BoxFolder for type "folder", else a BoxFile. */
    public static BoxItem fromJson(JSONObject json) {
        return "folder".equals(json.optString("type")) ? new BoxFolder(json) : new BoxFile(json);
    }

    private static Date parseDate(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getSize() {
        return size;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }
}
