package localmedia;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's media scanner for Robolectric (whose own shadow only records the paths): each path is handed to
 * the media store's scan_file call, as Android's MediaScannerConnection.scanFile does, and the listener gets the
 * path with the uri the store gave it (null when the file is gone). The calls are made in order on the calling
 * thread, so tests see the result at once.
 */
@Implements(MediaScannerConnection.class)
public class ShadowLocalMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            Uri uri = null;
            try {
                Bundle out = context.getContentResolver().call(
                        Uri.parse("content://" + LocalMediaStoreProvider.AUTHORITY),
                        LocalMediaStoreProvider.SCAN_FILE_CALL, path, null);
                uri = out != null ? out.getParcelable(Intent.EXTRA_STREAM) : null;
            } catch (RuntimeException e) {
                // no media store registered: the scan finds nothing, as with a missing provider
            }
            if (callback != null) callback.onScanCompleted(path, uri);
        }
    }
}
