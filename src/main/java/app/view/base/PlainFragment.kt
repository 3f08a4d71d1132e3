/*
 * A BaseFragment whose releaseViews does nothing and runs twice on view teardown.
 */
package app.view.base

abstract class PlainFragment : BaseFragment() {

    override fun releaseViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

}
