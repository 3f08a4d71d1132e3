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
import d3.i.e.f0
import d3.p.d.c0
import d3.p.d.e0
import java.util.ArrayDeque

/**
 * Hook order: readArguments then initData in onCreate, and restoreState then setupViews in
 * onActivityCreated.
 */
abstract class BaseFragment() : f3.b.f.c() {

    @i3.a.a
    lateinit var vmf: f3.a<ViewModelFactory>

    /**
     * Every read calls vmf.get().
     */
    val viewModel: ViewModelFactory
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
     * controller is tried. Nothing runs when T() or x is true.
     */
    fun handleBackNavigation(): Boolean {
        childFragmentManager.run {
            if (!T() && !x) {
                val navHostFragment: Fragment? =
                    getChildFragmentManager().I("default_nav_host_fragment")
                (navHostFragment?.childFragmentManager?.r as? BaseFragment)?.run {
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
                    val handled = if (navController.d() == 1) {
                        val destination = navController.c()
                        var destinationId = destination.e
                        var currentNode: d3.y.r? = destination.d_2
                        var closeActivity = false
                        // This walks up the parents while each parent's p_2 matches the id below
                        // it. The first mismatch relaunches the app. If the root is reached,
                        // closeActivity stays false and back is not handled.
                        while (currentNode != null) {
                            if (currentNode.p_2 != destinationId) {
                                // relaunch the task at the parent destination and close this activity
                                val deepLinkExtras = Bundle()
                                if (navController.b_3 != null &&
                                    navController.b_3.intent != null &&
                                    navController.b_3.intent.data != null
                                ) {
                                    deepLinkExtras.putParcelable(
                                        "android-support-nav:controller:deepLinkIntent",
                                        navController.b_3.intent
                                    )
                                    val deepLinkMatch: d3.y.o? = navController.d.l(
                                        d3.y.n(navController.b_3.intent)
                                    )
                                    if (deepLinkMatch != null) {
                                        deepLinkExtras.putAll(deepLinkMatch.d)
                                    }
                                }
                                val context = navController.a_3
                                // An Activity context relaunches its own class. Otherwise the
                                // package launch intent is used, or an empty Intent if there is
                                // none.
                                val launchIntent: Intent = if (context is Activity) {
                                    val intent = Intent(context, context.javaClass)
                                    intent
                                } else {
                                    context.packageManager
                                        .getLaunchIntentForPackage(context.packageName)
                                        ?: Intent()
                                }
                                // NEW_TASK with CLEAR_TASK replaces the whole current task.
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                val graph = navController.d
                                    ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                                val destId = currentNode.e
                                // Breadth-first search for destId through the graph and its nested
                                // graphs. If it is absent, IllegalArgumentException is thrown.
                                val matchingDestinations = ArrayDeque<d3.y.p>()
                                matchingDestinations.add(graph)
                                var foundDestination: d3.y.p? = null
                                while (!matchingDestinations.isEmpty() && foundDestination == null) {
                                    val node = matchingDestinations.poll()
                                    if (node.e == destId) {
                                        foundDestination = node
                                    } else if (node is d3.y.r) {
                                        val children = d3.y.q(node)
                                        while (children.hasNext()) {
                                            matchingDestinations.add(children.next() as d3.y.p)
                                        }
                                    }
                                }
                                if (foundDestination == null) {
                                    val dest = d3.y.p.j(
                                        context,
                                        destId
                                    )
                                    throw IllegalArgumentException("Navigation destination " + dest +
                                            " cannot be found in the navigation graph " + graph)
                                }
                                launchIntent.putExtra("android-support-nav:controller:deepLinkIds", foundDestination.d())
                                launchIntent.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras)
                                if (launchIntent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                                    throw IllegalStateException("You must call setDestination() before constructing the deep link")
                                }
                                val parentIntents = f0(
                                    context
                                )
                                // A copy is added, and each intent in the stack then carries
                                // launchIntent as an extra.
                                parentIntents.b(Intent(launchIntent))
                                for (i in 0 until parentIntents.b.size) {
                                    parentIntents.b[i].putExtra("android-support-nav:controller:deepLinkIntent", launchIntent)
                                }
                                parentIntents.g()
                                // Finishing here reports back as handled through closeActivity.
                                navController.b_3?.finish()
                                closeActivity = true
                                break
                            } else {
                                destinationId = currentNode.e
                                currentNode = currentNode.d_2
                            }
                        }
                        closeActivity
                    } else {
                        navController.g()
                    }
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
     * to s3.a.d.d.d and counts as not handled.
     */
    open fun onBackPressed(): Boolean = try {
        handleBackNavigation() ||
                popSelfFromBackStack(childFragmentManager) ||
                popSelfFromBackStack(fragmentManager)
    } catch (e: Throwable) {
        s3.a.d.d.d(e)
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
            // Clearing first means repeated calls leave only the items that n adds.
            toolbar.menu.clear()
            toolbar.n(it)
        }
        toolbar.setNavigationOnClickListener { onBackRequested() }
        toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }
    }

    abstract fun getLayoutId(): Int

    /**
     * Inspects the top back-stack entry by name. If it is this fragment, it is popped. Another
     * BaseFragment on top gets onBackPressed instead. An empty stack, T() being true, or a
     * non-BaseFragment on top gives false.
     */
    fun popSelfFromBackStack(fragmentManager: e0?): Boolean {
        fragmentManager?.run {
            if (!T() && L() > 0) {
                val lastEntryName: String? = d[L() - 1].i
                val topFragment = I(lastEntryName)
                if (topFragment is BaseFragment) {
                    if (topFragment == this@BaseFragment) {
                        A(c0(this, null, -1, 0), false)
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
