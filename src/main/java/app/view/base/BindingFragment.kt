/*
 * A BaseFragment whose view comes from a data binding inflated from getLayoutId; binding is set in
 * onCreateView and throws if read earlier.
 */
package app.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingFragment : BaseFragment() {

    lateinit var binding: ViewDataBinding

    /** The screen's binding (the same as [binding]). */
    val viewBinding: ViewDataBinding get() = binding

    override fun releaseViews() {

    }

    /**
     * Replaces BaseFragment's version, so the root is not made focusable and gets no back key
     * listener.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            getLayoutId(),
            container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

}
