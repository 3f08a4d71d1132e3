/*
 * Holds a fragment class name and a FragmentManager, and creates the fragment through the
 * manager's FragmentFactory with the stored args bundle attached.
 */
package app.view.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentHolder(var className : String, var fragmentManager:FragmentManager) {
	
	val args = Bundle()
	
	/** With [arguments] copied into the fragments' args. */
	constructor(className : String, fragmentManager : FragmentManager, arguments : Bundle?) : this(className, fragmentManager) {
		arguments?.let { args.putAll(it) }
	}
	
	fun createFragment(): Fragment {
		val cl = Fragment::class.java.classLoader!!
		val f=fragmentManager.fragmentFactory.instantiate(cl, className)
		// Every fragment from this holder receives the same Bundle instance, so later changes to
		// args reach all of them.
		f.arguments = args
		return f
	}
}
