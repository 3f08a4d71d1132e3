// Stand-in for MSAL (Microsoft identity client; not served here): signs a local account in with a token from
// localserver.LocalAccounts (no browser) and hands it out silently after, with the members this app calls.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IPublicClientApplication {
    PublicClientApplicationConfiguration getConfiguration();

    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
