// Stand-in for ExoPlayer (not served here): ContentDataSource, reading a content:// URI through the
// ContentResolver.
package com.google.android.exoplayer2.upstream;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ContentDataSource extends BaseDataSource {

    public static final class ContentDataSourceException extends IOException {
        public ContentDataSourceException(IOException cause) {
            super(cause);
        }
    }

    private final ContentResolver resolver;
    @Nullable private Uri uri;
    @Nullable private AssetFileDescriptor assetFileDescriptor;
    @Nullable private InputStream inputStream;
    private long bytesRemaining;
    private boolean opened;

    public ContentDataSource(Context context) {
        super(false);
        this.resolver = context.getContentResolver();
    }

    @Override
    public long open(DataSpec dataSpec) throws ContentDataSourceException {
        try {
            uri = dataSpec.uri;
            transferInitializing(dataSpec);
            assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
            if (assetFileDescriptor == null) throw new FileNotFoundException("Could not open file descriptor for: " + uri);
            FileInputStream stream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
            inputStream = stream;
            long start = assetFileDescriptor.getStartOffset();
            long skipped = stream.skip(start + dataSpec.position) - start;
            if (skipped != dataSpec.position) throw new java.io.EOFException();
            long declared = assetFileDescriptor.getLength();
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesRemaining = dataSpec.length;
            } else if (declared == AssetFileDescriptor.UNKNOWN_LENGTH) {
                long size = stream.getChannel().size();
                bytesRemaining = size == 0 ? C.LENGTH_UNSET : size - stream.getChannel().position();
            } else {
                // A position past the declared or channel length leaves bytesRemaining negative in
                // this stub, whereas ExoPlayer throws an EOFException in that case.
                bytesRemaining = declared - skipped;
            }
        } catch (IOException e) {
            throw new ContentDataSourceException(e);
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws ContentDataSourceException {
        if (readLength == 0) return 0;
        if (bytesRemaining == 0) return C.RESULT_END_OF_INPUT;
        int bytesRead;
        try {
            int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(bytesRemaining, readLength);
            bytesRead = inputStream.read(buffer, offset, toRead);
        } catch (IOException e) {
            throw new ContentDataSourceException(e);
        }
        // A stream that ends before a known bytesRemaining reaches zero counts as normal end of
        // input here, whereas ExoPlayer throws an EOFException.
        if (bytesRead == -1) return C.RESULT_END_OF_INPUT;
        if (bytesRemaining != C.LENGTH_UNSET) bytesRemaining -= bytesRead;
        bytesTransferred(bytesRead);
        return bytesRead;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws ContentDataSourceException {
        uri = null;
        try {
            if (inputStream != null) inputStream.close();
            if (assetFileDescriptor != null) assetFileDescriptor.close();
        } catch (IOException e) {
            throw new ContentDataSourceException(e);
        } finally {
            inputStream = null;
            assetFileDescriptor = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }
}
