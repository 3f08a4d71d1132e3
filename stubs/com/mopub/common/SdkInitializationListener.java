// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
