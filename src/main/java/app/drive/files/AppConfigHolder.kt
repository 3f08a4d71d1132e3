package app.drive.files

import app.media.store.AppDependencies
import web.annotation.MemberAnnotation

/**
 * Wraps the single AppDependencies instance so it is reachable as one property.
 */
class AppConfigHolder @MemberAnnotation constructor(
    val appConfigDataStore: AppDependencies,
)
{
    /** The config dependencies under the name the config actions use. */
    val appConfigStore: AppDependencies
        get() = appConfigDataStore
}
