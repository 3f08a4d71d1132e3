// Stand-in for ExoPlayer (not served here): DefaultMediaItemConverter, carrying the item's media id, uri and
// MIME type in the Cast item's custom data.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between MediaItem and Cast queue items, storing the item's fields as a JSON object in
 * the Cast item's custom data.
 */
public final class DefaultMediaItemConverter implements MediaItemConverter {
    private static final String KEY_MEDIA_ITEM = "mediaItem";
    private static final String KEY_MEDIA_ID = "mediaId";
    private static final String KEY_URI = "uri";
    private static final String KEY_MIME_TYPE = "mimeType";

    @Override
    public MediaItem toMediaItem(MediaQueueItem item) {
        MediaInfo mediaInfo = item.getMedia();
        JSONObject customData = mediaInfo.getCustomData();
        MediaItem.Builder builder = new MediaItem.Builder();
        try {
            if (customData != null && customData.has(KEY_MEDIA_ITEM)) {
                JSONObject json = customData.getJSONObject(KEY_MEDIA_ITEM);
                builder.setMediaId(json.getString(KEY_MEDIA_ID)).setUri(json.getString(KEY_URI));
                if (json.has(KEY_MIME_TYPE)) builder.setMimeType(json.getString(KEY_MIME_TYPE));
                return builder.build();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return builder.setUri(mediaInfo.getContentId()).setMimeType(mediaInfo.getContentType()).build();
    }

    @Override
    public MediaQueueItem toMediaQueueItem(MediaItem item) {
        if (item.playbackProperties == null) throw new NullPointerException();
        if (item.playbackProperties.mimeType == null) {
            throw new IllegalArgumentException("The item must specify its mimeType");
        }
        // The Cast metadata stays empty and no DRM configuration is stored in this stub;
        // ExoPlayer's converter also copies the item's title and DRM configuration.
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        JSONObject customData = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_MEDIA_ID, item.mediaId);
            json.put(KEY_URI, item.playbackProperties.uri.toString());
            json.put(KEY_MIME_TYPE, item.playbackProperties.mimeType);
            customData.put(KEY_MEDIA_ITEM, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MediaInfo mediaInfo = new MediaInfo.Builder(item.playbackProperties.uri.toString())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(item.playbackProperties.mimeType)
                .setMetadata(metadata)
                .setCustomData(customData)
                .build();
        return new MediaQueueItem.Builder(mediaInfo).build();
    }
}
