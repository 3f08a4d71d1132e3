// Stand-in for ExoPlayer (not served here): HttpDataSource with its Factory, RequestProperties and exceptions.
package com.google.android.exoplayer2.upstream;

import androidx.annotation.Nullable;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();

        RequestProperties getDefaultRequestProperties();
    }

    /** Request properties shared by the sources a factory creates; thread safe. */
    final class RequestProperties {
        private final Map<String, String> requestProperties = new HashMap<>();
        @Nullable private Map<String, String> requestPropertiesSnapshot;

        public synchronized void set(String name, String value) {
            requestPropertiesSnapshot = null;
            requestProperties.put(name, value);
        }

        public synchronized void set(Map<String, String> properties) {
            requestPropertiesSnapshot = null;
            requestProperties.putAll(properties);
        }

        public synchronized void clearAndSet(Map<String, String> properties) {
            requestPropertiesSnapshot = null;
            requestProperties.clear();
            requestProperties.putAll(properties);
        }

        public synchronized void remove(String name) {
            requestPropertiesSnapshot = null;
            requestProperties.remove(name);
        }

        public synchronized void clear() {
            requestPropertiesSnapshot = null;
            requestProperties.clear();
        }

        public synchronized Map<String, String> getSnapshot() {
            if (requestPropertiesSnapshot == null) {
                requestPropertiesSnapshot = Collections.unmodifiableMap(new HashMap<>(requestProperties));
            }
            return requestPropertiesSnapshot;
        }
    }

    abstract class BaseFactory implements Factory {
        private final RequestProperties defaultRequestProperties = new RequestProperties();

        @Override
        public final HttpDataSource createDataSource() {
            return createDataSourceInternal(defaultRequestProperties);
        }

        @Override
        public final RequestProperties getDefaultRequestProperties() {
            return defaultRequestProperties;
        }

        protected abstract HttpDataSource createDataSourceInternal(RequestProperties defaultRequestProperties);
    }

    class HttpDataSourceException extends IOException {
        public static final int TYPE_OPEN = 1;
        public static final int TYPE_READ = 2;
        public static final int TYPE_CLOSE = 3;

        public final int type;
        public final DataSpec dataSpec;

        public HttpDataSourceException(String message, DataSpec dataSpec, int type) {
            super(message);
            this.dataSpec = dataSpec;
            this.type = type;
        }

        public HttpDataSourceException(IOException cause, DataSpec dataSpec, int type) {
            super(cause);
            this.dataSpec = dataSpec;
            this.type = type;
        }

        public HttpDataSourceException(String message, IOException cause, DataSpec dataSpec, int type) {
            super(message, cause);
            this.dataSpec = dataSpec;
            this.type = type;
        }
    }

    final class InvalidResponseCodeException extends HttpDataSourceException {
        public final int responseCode;
        @Nullable public final String responseMessage;
        public final Map<String, List<String>> headerFields;
        public final byte[] responseBody;

        public InvalidResponseCodeException(int responseCode, @Nullable String responseMessage,
                                            Map<String, List<String>> headerFields, DataSpec dataSpec, byte[] responseBody) {
            super("Response code: " + responseCode, dataSpec, TYPE_OPEN);
            this.responseCode = responseCode;
            this.responseMessage = responseMessage;
            this.headerFields = headerFields;
            this.responseBody = responseBody;
        }
    }

    void setRequestProperty(String name, String value);

    void clearRequestProperty(String name);

    void clearAllRequestProperties();

    int getResponseCode();

    @Override
    Map<String, List<String>> getResponseHeaders();
}
