// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.nativeads;

/** The errors a placeholder native request reports. */
public enum NativeErrorCode {
    INVALID_REQUEST_URL("Invalid request url."),
    NATIVE_RENDERER_CONFIGURATION_ERROR("A required renderer was not registered for the CustomEventNative."),
    SDK_NOT_INITIALIZED("The MoPub SDK has not been initialized.");

    private final String message;

    NativeErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
