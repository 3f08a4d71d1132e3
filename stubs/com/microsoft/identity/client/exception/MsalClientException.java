// Stand-in for MSAL (Microsoft identity client; not served here): signs a local account in with a token from
// localserver.LocalAccounts (no browser) and hands it out silently after, with the members this app calls.
package com.microsoft.identity.client.exception;

public class MsalClientException extends MsalException {
    public static final String NO_CURRENT_ACCOUNT = "no_current_account";
    public static final String INVALID_PARAMETER = "invalid_parameter";
    public static final String CONFIGURATION_ERROR = "configuration_error";

    public MsalClientException(String errorCode, String message) {
        super(errorCode, message);
    }
}
