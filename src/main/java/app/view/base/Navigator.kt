package app.view.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import javax.inject.Inject

/**
 * Opens a screen fragment over a container (the overlay above the main pager, mainContentOver).
 * The back-stack entry and the fragment tag share one name, so BaseFragment.popSelfFromBackStack
 * finds the fragment on top by that name.
 */
class Navigator @Inject constructor(@JvmField val context: Context) {

    /**
     * Adds [fragment] over [containerId] on the back stack. [listener] gets the fragment once it is
     * created (injected, with its view model store), before its view is made. Nothing happens once
     * the manager's state is saved or it is destroyed.
     */
    @JvmOverloads
    fun navigate(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        tag: String? = null,
        listener: ((Fragment) -> Unit)? = null
    ) {
        if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return
        val name = tag ?: "${fragment.javaClass.name}:${fragmentManager.backStackEntryCount}"
        if (listener != null) fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: android.os.Bundle?) {
                if (f !== fragment) return
                fm.unregisterFragmentLifecycleCallbacks(this)
                listener(f)
            }
        }, false)
        fragmentManager.beginTransaction()
            .add(containerId, fragment, name)
            .addToBackStack(name)
            .commit()
    }

    fun navigateTo(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int) =
        navigate(fragmentManager, fragment, containerId)

    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int) =
        navigate(fragmentManager, fragment, containerId)

    fun openFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int) =
        navigate(fragmentManager, fragment, containerId)

    fun addFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        listener: ((Fragment) -> Unit)? = null
    ) = navigate(fragmentManager, fragment, containerId, null, listener)
}
