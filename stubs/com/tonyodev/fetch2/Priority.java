// Stand-in for Fetch2 (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2;

/** Queued downloads start in order of priority (HIGH first), then of creation. */
public enum Priority {
    LOW(-1), NORMAL(0), HIGH(1);

    public final int value;

    Priority(int value) {
        this.value = value;
    }

    public static Priority valueOf(int value) {
        for (Priority priority : values()) {
            if (priority.value == value) return priority;
        }
        return NORMAL;
    }
}
