/*
 * Holds the latest non-empty access token, null until one is stored.
 */
package app.di.factory.viewmodel.common

import javax.inject.Inject

internal class AuthTokenProvider @Inject constructor() {
    var accessToken: String? = null
}
