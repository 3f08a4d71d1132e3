package app.cloud.viewer2

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Interfície de comunicació entre el codi de l'app i els serveis de Cloud.
 */
interface CloudService {
    /**
     * Both calls report completion through callback, passing null on success or the failure.
     */
    fun signIn(fragment: Fragment, callback: (Throwable?) -> Unit)
    fun signOut(callback: (Throwable?) -> Unit)

    companion object {
        val locator = CloudServiceLocator

        /** The service registered for the drive type's name, or null. */
        fun get(context: Context, cloudTypeName: String): CloudService? = locator.findService(context, cloudTypeName)

        /** Same as get. */
        fun findOfType(context: Context, cloudTypeName: String): CloudService? = locator.findService(context, cloudTypeName)
    }
}
