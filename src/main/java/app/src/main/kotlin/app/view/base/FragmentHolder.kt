package app.view.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import d3.p.d.e0

class FragmentHolder(var className : String, var fragmentManager:e0) {
	
	val args = Bundle()
	
	fun createFragment(): Fragment {
		val cl = Fragment::class.java.classLoader!!
		// Each call creates a new fragment, and all of them share the same args Bundle.
		val f=fragmentManager.N().a(className)
		f.arguments = args
		return f
	}
}
