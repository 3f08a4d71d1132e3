// Stand-in for Google Sign-In (play-services-auth; not served here): signs a local Google account in with an
// OAuth token from localserver.LocalAccounts (no Google screen), with the members this app calls.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds an insertion-ordered scope set without duplicates, plus two flags. Unlike Google Sign-In,
 * DEFAULT_SIGN_IN here does not request the profile, and requestEmail or requestProfile only set a
 * flag without adding the email or profile scope.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(Collections.singleton("openid"), false, false);

    private final Set<String> scopes;
    private final boolean requestEmail;
    private final boolean requestProfile;

    private GoogleSignInOptions(Set<String> scopes, boolean requestEmail, boolean requestProfile) {
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(scopes));
        this.requestEmail = requestEmail;
        this.requestProfile = requestProfile;
    }

    public List<String> getScopeUris() {
        return new ArrayList<>(scopes);
    }

    public boolean isRequestEmail() {
        return requestEmail;
    }

    public boolean isRequestProfile() {
        return requestProfile;
    }

    public static final class Builder {
        private final Set<String> scopes;
        private boolean requestEmail;
        private boolean requestProfile;

        public Builder(GoogleSignInOptions options) {
            scopes = new LinkedHashSet<>(options.scopes);
            requestEmail = options.requestEmail;
            requestProfile = options.requestProfile;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public Builder requestProfile() {
            requestProfile = true;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope.getScopeUri());
            for (Scope more : scopes) this.scopes.add(more.getScopeUri());
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, requestEmail, requestProfile);
        }
    }
}
