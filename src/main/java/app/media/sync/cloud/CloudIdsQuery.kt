package app.media.sync.cloud

import core.query.Keyed
import core.query.Transformer
import io.realm.RealmQuery

/**
 * Restricts the query to the entities having ids matching the given ids.
 */
internal class CloudIdsQuery(private val ids: List<String>): Transformer<RealmQuery<*>> {

    override fun transform(query: RealmQuery<*>, entityInfo: Keyed<*>): RealmQuery<*> {

        // Realm's in() takes an array. The field name comes from entityInfo, so it works for any
        // entity type.
        val idArray = ids.toTypedArray()

        // Match on the entity's id field
        return query.`in`(entityInfo.key(), idArray)
    }
}
