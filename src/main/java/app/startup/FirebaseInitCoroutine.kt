package app.startup

import app.di.members.AppComponent2
import com.code.app.MainApplication
import e3.v.e.h
import e3.v.e.i
import e3.v.e.l.d

internal fun MainApplication.initFirebase() {
    // This cast and the get() calls sit outside the try blocks, so their failures reach the
    // caller.
    val appComponent = appComponent as AppComponent2

    // instantiate these dependencies up front
    appComponent.appConfigHolder.get()
    appComponent.configSyncProvider.get().sync(false, null)

    appComponent.mediaRepository.get()
    appComponent.albumDataHolder.get()
    appComponent.artistDataHolder.get()
    appComponent.libraryDependencies.get()

    // Each block catches Throwable on its own, so a failure in one never skips the other or
    // escapes.
    try {
        val taskOptions = i.a(this)
        h.e(this, taskOptions!!, "[DEFAULT]")
    } catch (t: Throwable) {
        s3.a.d.d.d(t)
    }

    try {
        val firebaseApp = h.b()
        firebaseApp.a()
        val crashlytics = firebaseApp.d.get(d::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        crashlytics.a(true)
    } catch (t: Throwable) {
        s3.a.d.d.d(t)
    }
}
