// Stand-in for MSAL (Microsoft identity client; not served here): signs a local account in with a token from
// localserver.LocalAccounts (no browser) and hands it out silently after, with the members this app calls.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface SilentAuthenticationCallback {
    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);
}
