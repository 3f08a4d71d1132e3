// Stand-in for the Google Cast SDK (not served here): the app's provider of CastOptions, named in the manifest's
// com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME meta-data.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.annotation.Nullable;
import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    @Nullable
    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
