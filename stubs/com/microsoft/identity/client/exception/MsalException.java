// Stand-in for MSAL (Microsoft identity client; not served here): signs a local account in with a token from
// localserver.LocalAccounts (no browser) and hands it out silently after, with the members this app calls.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    private final String errorCode;

    public MsalException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
