/*
 * Start-up work that first resolves several lazily provided app dependencies and loads config,
 * then initialises the default Firebase app from resources and enables Crashlytics collection.
 * Each Firebase step is caught and logged on its own, so failures never abort start-up.
 */
package app.startup

import app.di.members.AppComponent2
import com.code.app.MainApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.logging.Timber

internal fun MainApplication.initFirebase() {
    // This cast sits outside both try blocks, so a component of another type throws here.
    val appComponent = appComponent as AppComponent2

    // instantiate these dependencies up front
    appComponent.appConfigHolder.get()
    appComponent.configSyncProvider.get().loadConfig(false, null)

    appComponent.mediaRepository.get()
    appComponent.albumDataHolder.get()
    appComponent.artistDataHolder.get()
    appComponent.libraryDependencies.get()

    try {
        val taskOptions = FirebaseOptions.fromResource(this)
        // fromResource returns null when the resources lack Firebase options; the !! then throws,
        // and the catch below logs it.
        FirebaseApp.initializeApp(this, taskOptions!!, "[DEFAULT]")
    } catch (t: Throwable) {
        Timber.error(t)
    }

    try {
        // getInstance throws when the default app was not initialised above.
        FirebaseApp.getInstance()
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)
    } catch (t: Throwable) {
        Timber.error(t)
    }
}
