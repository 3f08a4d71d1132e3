/*
 * No-argument callable that asks the given LibraryFragment to reload.
 */
package app.library.ui

import kotlin.jvm.internal.Lambda

    class ReloadAction(val fragment: LibraryFragment) : Lambda<Unit>(0), (() -> Unit) {
        override fun invoke() { fragment.reload() }
    }
