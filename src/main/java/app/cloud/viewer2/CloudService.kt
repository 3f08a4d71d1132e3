package app.cloud.viewer2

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
    }
}
