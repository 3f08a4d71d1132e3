package app.cloud.viewer2

import android.content.Context
import app.di.members.AppComponent2
import com.code.app.MainApplication

/**
 * Localitza el servei de Cloud registrat per al tipus indicat.
 */
object CloudServiceLocator {
    
    /**
     * Returns null when nothing is registered under cloudTypeName; the cast to T is not checked at
     * runtime.
     */
    fun <T : CloudService> findService(context: Context, cloudTypeName: String): T? {
        // Throws if the application object is not a MainApplication.
        val app = context.applicationContext as MainApplication
        val cloudServices = (app.appComponent as AppComponent2).cloudServices
        return cloudServices.get(cloudTypeName)?.get() as? T
    }

    /** Same as findService. */
    fun locate(context: Context, cloudTypeName: String): CloudService? = findService(context, cloudTypeName)
}
