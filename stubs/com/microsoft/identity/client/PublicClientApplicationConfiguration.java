// Stand-in for MSAL (Microsoft identity client; not served here): signs a local account in with a token from
// localserver.LocalAccounts (no browser) and hands it out silently after, with the members this app calls.
package com.microsoft.identity.client;

import com.microsoft.identity.common.internal.authorities.Authority;

public class PublicClientApplicationConfiguration {
    private final String clientId;
    private final String accountMode;
    private final Authority defaultAuthority;

    PublicClientApplicationConfiguration(String clientId, String accountMode, Authority defaultAuthority) {
        this.clientId = clientId;
        this.accountMode = accountMode;
        this.defaultAuthority = defaultAuthority;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAccountMode() {
        return accountMode;
    }

    public Authority getDefaultAuthority() {
        return defaultAuthority;
    }
}
