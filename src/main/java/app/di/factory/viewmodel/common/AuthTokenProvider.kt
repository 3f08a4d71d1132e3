package app.di.factory.viewmodel.common

/**
 * Holds the last non-empty OneDrive access token. It is null until SignInDialogLambda stores one.
 */
internal class AuthTokenProvider @i3.a.a constructor() {
    var accessToken: String? = null
}
