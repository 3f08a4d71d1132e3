package app.media.sync.cloud

import core.query.Keyed
import core.query.Transformer
import io.realm.Case
import io.realm.RealmQuery

/**
 * Restricts the query to the entities having the given cloud file id.
 */
internal class CloudFileIdQuery(private val cloudFileId: String): Transformer<RealmQuery<*>> {

    override fun transform(query: RealmQuery<*>, entityInfo: Keyed<*>): RealmQuery<*> {
        // Matches the fixed cloudFileId field exactly and case-sensitively.
        return query.equalTo("cloudFileId",
                             cloudFileId,
                             Case.SENSITIVE)
    }
}
