// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BoxRequestsFolder {

    /** GET {requestUrl} (…/folders/{id}/items) with the session's bearer token. */
    public static class GetFolderItems extends BoxRequest<BoxIteratorItems> {
        private final String id;
        private final String requestUrl;
        private final BoxSession session;

        public GetFolderItems(String id, String requestUrl, BoxSession session) {
            super(BoxIteratorItems.class);
            this.id = id;
            this.requestUrl = requestUrl;
            this.session = session;
        }

        public String getId() {
            return id;
        }

        @Override
        protected BoxIteratorItems onSend() throws BoxException {
            String token = session.getAuthInfo() != null ? session.getAuthInfo().accessToken() : null;
            if (token == null) throw new BoxException("The session is not authenticated", 401);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                connection.setRequestProperty("Authorization", "Bearer " + token);
                connection.setRequestProperty("Accept", "application/json");
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    InputStream error = connection.getErrorStream();
                    throw new BoxException("HTTP " + code + ": " + (error != null ? read(error) : ""), code);
                }
                JSONObject json = new JSONObject(read(connection.getInputStream()));
                JSONArray array = json.optJSONArray("entries");
                List<BoxItem> items = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    items.add(BoxItem.fromJson(array.getJSONObject(i)));
                }
                // Only the entries array and total_count are kept, turned into items and a count;
                // the SDK's iterator wraps the whole reply, so fields such as offset and limit are
                // available there but are dropped here.
                return new BoxIteratorItems(items, json.has("total_count") ? json.optLong("total_count") : null);
            } catch (IOException | org.json.JSONException e) {
                throw new BoxException("Could not list folder " + id, e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        private static String read(InputStream in) throws IOException {
            try (InputStream stream = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer)) != -1) out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }
    }
}
