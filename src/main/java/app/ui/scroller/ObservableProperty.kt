/*
 * Property delegate that must be set before it is read, and that calls update on every assignment
 * after the first.
 */
package app.ui.scroller

import kotlin.reflect.KProperty

class ObservableProperty<T>(@JvmField val update: () -> Unit) {

    @JvmField
    var value: T? = null

    @JvmField
    var initialized = false

    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        // A read before any set throws IllegalStateException naming the property.
        if (!initialized) {
            throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val wasInitialized = initialized
        this.initialized = true
        this.value = value
        // The first set only initializes. If the property is set twice, update runs once, on the
        // second set, even when the new value equals the old one.
        if (wasInitialized) {
            update()
        }
    }
}
