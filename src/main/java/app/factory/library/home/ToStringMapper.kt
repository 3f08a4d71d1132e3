/*
 * Gives a home list item's text as the string form of its id.
 */
package app.factory.library.home

import app.factory.library.homesort.HomeListItem

object ToStringMapper : (HomeListItem) -> CharSequence {
    override fun invoke(instance: HomeListItem): CharSequence {
        return instance.id.toString()
    }
}
