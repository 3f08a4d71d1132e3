// Stand-in for the Google Cast SDK (not served here): NotificationOptions of the Cast media notification.
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NotificationOptions {
    public static final long SKIP_STEP_TEN_SECONDS_IN_MS = 10000L;
    public static final long SKIP_STEP_THIRTY_SECONDS_IN_MS = 30000L;

    /**
     * Sets only actions, skip step and target activity, while the Cast SDK Builder also sets the
     * small icon, action icons and a NotificationActionsProvider.
     */
    public static final class Builder {
        private List<String> actions = new ArrayList<>(Arrays.asList(
                "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.STOP_CASTING"));
        private int[] compatActionIndices = {0, 1};
        private long skipStepMs = SKIP_STEP_THIRTY_SECONDS_IN_MS;
        @Nullable private String targetActivityClassName;

        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            if (actions == null && compatActionIndices != null) {
                throw new IllegalArgumentException("When setting actions to null, you must also set compatActionIndices to null.");
            }
            if (actions != null && compatActionIndices == null) {
                throw new IllegalArgumentException("When setting compatActionIndices to null, you must also set actions to null.");
            }
            if (actions != null) {
                if (actions.size() > 5) throw new IllegalArgumentException(String.format(Locale.ROOT,
                        "Invalid number of actions: %d. Must be at most 5.", actions.size()));
                if (compatActionIndices.length > actions.size()) throw new IllegalArgumentException(String.format(Locale.ROOT,
                        "Invalid number of compat actions: %d > %d.", compatActionIndices.length, actions.size()));
                for (int index : compatActionIndices) {
                    if (index < 0 || index >= actions.size()) throw new IllegalArgumentException(String.format(Locale.ROOT,
                            "Index %d in compatActionIndices out of range: [0, %d]", index, actions.size() - 1));
                }
                this.actions = new ArrayList<>(actions);
                this.compatActionIndices = Arrays.copyOf(compatActionIndices, compatActionIndices.length);
            } else {
                this.actions = new ArrayList<>();
                this.compatActionIndices = new int[0];
            }
            return this;
        }

        public Builder setSkipStepMs(long skipStepMs) {
            if (skipStepMs <= 0) throw new IllegalArgumentException("skipStepMs must be positive.");
            this.skipStepMs = skipStepMs;
            return this;
        }

        public Builder setTargetActivityClassName(@Nullable String targetActivityClassName) {
            this.targetActivityClassName = targetActivityClassName;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(actions, compatActionIndices, skipStepMs, targetActivityClassName);
        }
    }

    private final List<String> actions;
    private final int[] compatActionIndices;
    private final long skipStepMs;
    @Nullable private final String targetActivityClassName;

    private NotificationOptions(List<String> actions, int[] compatActionIndices, long skipStepMs,
                                @Nullable String targetActivityClassName) {
        this.actions = Collections.unmodifiableList(new ArrayList<>(actions));
        this.compatActionIndices = Arrays.copyOf(compatActionIndices, compatActionIndices.length);
        this.skipStepMs = skipStepMs;
        this.targetActivityClassName = targetActivityClassName;
    }

    public List<String> getActions() {
        return actions;
    }

    public int[] getCompatActionIndices() {
        return Arrays.copyOf(compatActionIndices, compatActionIndices.length);
    }

    public long getSkipStepMs() {
        return skipStepMs;
    }

    @Nullable
    public String getTargetActivityClassName() {
        return targetActivityClassName;
    }
}
