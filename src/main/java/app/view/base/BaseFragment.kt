package app.view.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.di.viewmodel.ViewModelFactory
import androidx.fragment.app.FragmentManager
import java.util.ArrayDeque
import app.logging.Timber
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import dagger.Lazy

/**
 * Hook order: readArguments then initData in onCreate, and restoreState then setupViews in
 * onActivityCreated.
 */
abstract class BaseFragment() : DaggerFragment() {

    @Inject
    lateinit var vmf: Lazy<ViewModelFactory>

    /**
     * Every read calls vmf.get().
     */
    val viewModelFactory: ViewModelFactory
        get() = vmf.get()



    abstract fun readArguments(savedInstanceState: Bundle?)

    abstract fun initData()

    abstract fun restoreState(savedInstanceState: Bundle?)

    abstract fun setupViews()

    /**
     * Only the key-up of BACK is handled. The key-down and all other keys return false.
     */
    fun onBackKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when {
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                return onBackPressed()
            }
        }
        return false
    }

    private fun onKeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean =
        onBackKeyUp(keyCode, event)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        // The view must be focusable and focused, or the key listener below never receives BACK.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { v, keyCode, event -> onKeyPressed(v, keyCode, event) }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        restoreState(savedInstanceState)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    open fun releaseViews() {

    }

    /**
     * The fragment inside "default_nav_host_fragment" gets the first chance. After that, the nav
     * controller is tried. Nothing runs when the child manager's state is saved or it is destroyed.
     */
    fun handleBackNavigation(): Boolean {
        childFragmentManager.run {
            if (!isStateSaved && !isDestroyed) {
                val navHostFragment: Fragment? =
                    getChildFragmentManager().findFragmentByTag("default_nav_host_fragment")
                (navHostFragment?.childFragmentManager?.primaryNavigationFragment as? BaseFragment)?.run {
                    if (onBackPressed())
                        return true
                }
                val navController = try {
                    // findNavController throws when none is attached, which is treated as no
                    // controller.
                    NavHostFragment.findNavController(this@BaseFragment)
                } catch (e: Throwable) {
                    null
                }
                if (navController != null) {
                    // Up from the graph's only destination relaunches the task at its parent (deep
                    // link); otherwise the back stack is popped.
                    val handled = navController.navigateUp()
                    if (handled) return true
                }
            }
        }
        return false
    }

    open fun onBackRequested() {
        onBackPressed()
    }

    /**
     * Order: navigation first, then the child manager, then the parent manager. Any throwable goes
     * to Timber.error and counts as not handled.
     */
    open fun onBackPressed(): Boolean = try {
        handleBackNavigation() ||
                popSelfFromBackStack(childFragmentManager) ||
                popSelfFromBackStack(fragmentManager)
    } catch (e: Throwable) {
        Timber.error(e)
        false
    }

    open fun onMenuItemClick(menuItem: MenuItem): Boolean = false
    open fun configureToolbar(
        toolbar: Toolbar,
        menuResId: Int? = null,
        navigationIconResId: Int? = null
    ) {
        navigationIconResId?.let { toolbar.setNavigationIcon(it) }
        menuResId?.let {
            // Clearing first means repeated calls leave only the items that inflateMenu adds.
            toolbar.menu.clear()
            toolbar.inflateMenu(it)
        }
        toolbar.setNavigationOnClickListener { onBackRequested() }
        toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }
    }

    abstract fun getLayoutId(): Int

    /** The view with [id] in this fragment's view; null before the view exists or when it has none. */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    open fun findCachedView(id: Int): View? = findCachedViewById(id)

    /** configureToolbar called on the toolbar itself. */
    @JvmName("configureOwnToolbar")
    fun Toolbar.configureToolbar(menuResId: Int? = null, navigationIconResId: Int? = null) =
        configureToolbar(this, menuResId, navigationIconResId)

    /**
     * Inspects the top back-stack entry by name. If it is this fragment, it is popped. Another
     * BaseFragment on top gets onBackPressed instead. An empty stack, a saved state, or a
     * non-BaseFragment on top gives false.
     */
    fun popSelfFromBackStack(fragmentManager: FragmentManager?): Boolean {
        fragmentManager?.run {
            if (!isStateSaved && backStackEntryCount > 0) {
                val lastEntryName: String? = getBackStackEntryAt(backStackEntryCount - 1).name
                val topFragment = findFragmentByTag(lastEntryName)
                if (topFragment is BaseFragment) {
                    if (topFragment == this@BaseFragment) {
                        popBackStack()
                        return true
                    } else {
                        if (topFragment.onBackPressed())
                            return true
                    }
                }
            }
        }
        return false
    }

}
