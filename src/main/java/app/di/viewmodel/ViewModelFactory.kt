package app.di.viewmodel

import app.lifecycle.g0
import app.lifecycle.i0

class ViewModelFactory @i3.a.a constructor(
        val creators: Map<Class<out g0>, @JvmSuppressWildcards i3.a.b<g0>>
) : i0.a {

    override fun <T : g0> a(modelClass: Class<T>): T {
        // An exact class match wins; otherwise the first key assignable to modelClass is used, so
        // map order decides between several matches.
        var creator = creators[modelClass]
        if (creator == null) {
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
