/*
 * Bundles an injected Android context and ConfigApi into one constructor argument.
 */
package app.media.store

import android.content.Context
import data.api.ConfigApi
import javax.inject.Inject

class AppDependencies @Inject constructor(
    val context: Context,
    val appService: ConfigApi
)
