// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content;

public class BoxException extends Exception {
    private final int responseCode;

    public BoxException(String message) {
        this(message, 0);
    }

    public BoxException(String message, int responseCode) {
        super(message);
        this.responseCode = responseCode;
    }

    public BoxException(String message, Throwable cause) {
        super(message, cause);
        this.responseCode = 0;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
