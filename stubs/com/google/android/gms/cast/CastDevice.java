// Stand-in for the Google Cast SDK (not served here): CastDevice. The only device here is the local stand-in
// receiver that the media route provider of CastContext publishes.
package com.google.android.gms.cast;

import android.os.Bundle;
import androidx.annotation.Nullable;

/**
 * Keeps only an id, a friendly name and a model name, and putInBundle nests them as a Bundle of
 * strings, whereas the Cast SDK stores a Parcelable CastDevice with more fields.
 */
public final class CastDevice {
    private static final String EXTRA_CAST_DEVICE = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

    private final String deviceId;
    private final String friendlyName;
    private final String modelName;

    public CastDevice(String deviceId, String friendlyName, String modelName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
    }

    @Nullable
    public static CastDevice getFromBundle(@Nullable Bundle extras) {
        if (extras == null) return null;
        Bundle device = extras.getBundle(EXTRA_CAST_DEVICE);
        if (device == null) return null;
        return new CastDevice(device.getString("deviceId"), device.getString("friendlyName"), device.getString("modelName"));
    }

    public void putInBundle(Bundle bundle) {
        Bundle device = new Bundle();
        device.putString("deviceId", deviceId);
        device.putString("friendlyName", friendlyName);
        device.putString("modelName", modelName);
        bundle.putBundle(EXTRA_CAST_DEVICE, device);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    @Override
    public String toString() {
        return "\"" + friendlyName + "\" (" + deviceId + ")";
    }
}
