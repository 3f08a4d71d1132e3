// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content.utils;

public class SdkUtils {
    public static boolean isEmptyString(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
