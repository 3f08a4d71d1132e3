// Stand-in for the Google Cast SDK (not served here): a provider of sessions of one route category.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.annotation.Nullable;

public abstract class SessionProvider {
    private final Context context;
    private final String category;

    protected SessionProvider(Context context, String category) {
        this.context = context.getApplicationContext();
        this.category = category;
    }

    @Nullable
    public abstract Session createSession(@Nullable String sessionId);

    public abstract boolean isSessionRecoverable();

    public final Context getContext() {
        return context;
    }

    public final String getCategory() {
        return category;
    }
}
