// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content;

import android.content.Context;

/** The app's Box credentials; this stand-in keeps them but signs in locally without them. */
public class BoxConfig {
    public static String CLIENT_ID;
    public static String CLIENT_SECRET;
    public static String REDIRECT_URL;
    public static Context APPLICATION_CONTEXT;
}
