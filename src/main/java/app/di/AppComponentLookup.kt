package app.di

import android.content.Context
import app.di.members.AppComponent2
import com.code.app.MainApplication

/**
 * The application's component, or null when this context's application is not the app's own
 * (or its component is not built yet).
 */
fun Context.findAppComponent(): AppComponent2? {
    val application = applicationContext as? MainApplication ?: return null
    return if (application.isComponentReady()) application.appComponent else null
}
