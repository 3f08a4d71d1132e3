// Stand-in for the Google Cast SDK (not served here): listener of Cast state changes.
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
