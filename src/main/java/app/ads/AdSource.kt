/*
 * Base for one network's loader of one placement. Identity comes from its AdRequest key, so two
 * sources are equal when their requests are. stop does nothing by default, and loadAndWait throws
 * unless overridden.
 */
package app.ads

abstract class AdSource {

    open fun stop() {

    }

    abstract fun destroy()

    open fun loadAndWait(onLoaded: (String?) -> Unit) {
        throw IllegalStateException("This ad source does not implement load and wait")
    }

    abstract fun load(type: Any, callback: AdCallback?, s: Map<String, Any>? = null)

    abstract val key: AdRequest
    override fun equals(other: Any?): Boolean {
        if(other === this) return true
        if(other !is AdSource) return false
        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    abstract fun preload()

    abstract fun isLoaded(): Boolean

}
