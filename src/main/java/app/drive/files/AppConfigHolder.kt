package app.drive.files

import app.media.store.AppDependencies
import web.annotation.MemberAnnotation

/**
 * Wraps the single AppDependencies instance so it is reachable as one property.
 */
class AppConfigHolder @MemberAnnotation constructor(
    val appConfigDataStore: AppDependencies,
)
