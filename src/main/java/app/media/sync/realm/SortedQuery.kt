package app.media.sync.realm

import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort

/**
 * Creates a results list by using sort options from the the given lists (or no sort options if they're null)
 */
internal class SortedQuery(
        private val repo: EntityRealmRepository<*>,
        private val orderBy: List<String>?,
        private val ascending: List<Boolean>?) : (Realm) -> List<*> {

    /**
     * copyFromRealm returns detached copies, so results stay usable after RealmTask closes the
     * instance.
     */
    override fun invoke(realm: Realm): List<*> {

        var typedQuery: RealmQuery<*> = realm.where(repo.entityInfo.getType())

        // Local copies shadow the properties so they can be cleared without changing this
        // instance.
        var orderBy = orderBy
        var ascending = ascending

        // If a parameter is null or has invalid length then don't bother with sorting
        if (orderBy == null || ascending == null ||
            orderBy.isEmpty() || orderBy.size != ascending.size) {
            // Mismatched lengths, e.g. two fields and one direction, drop sorting entirely rather
            // than sorting partially.
            orderBy = null
            ascending = null
        }

        if (orderBy != null) {
            // ascending is non-null here because both lists are cleared together. E.g.
            // ["title","year"] with [true,false] sorts title ascending, then year descending.
            typedQuery = typedQuery.sort(
                    orderBy.toTypedArray(),
                    ascending!!
                            .map { x : Boolean -> if (x) Sort.ASCENDING else Sort.DESCENDING }
                            .toTypedArray())
        }

        // Return everything as a single list
        return realm.copyFromRealm(typedQuery.findAll())
    }
}
