// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content.models;

import org.json.JSONObject;

public class BoxFile extends BoxItem {
    public BoxFile(JSONObject json) {
        super(json);
    }
}
