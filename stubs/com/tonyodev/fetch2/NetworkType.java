// Stand-in for Fetch2 (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2;

public enum NetworkType {
    GLOBAL_OFF(-1), ALL(0), WIFI_ONLY(1);

    public final int value;

    NetworkType(int value) {
        this.value = value;
    }

    public static NetworkType valueOf(int value) {
        for (NetworkType type : values()) {
            if (type.value == value) return type;
        }
        return ALL;
    }
}
