/*
 * Runs a query on the repository's entity type, narrowed by the given transformer. It returns
 * detached copies of all matches, so they stay usable after RealmTask closes the realm.
 */
package app.media.sync.realm

import core.query.Transformer
import io.realm.Realm
import io.realm.RealmQuery

/**
 * Executes search query and returns results as a synchronous list
 */
internal class SearchQuery(
        private val repo: EntityRealmRepository<*>,
        private val searchQuery: Transformer<RealmQuery<*>>) : (Realm) -> List<*> {

    override fun invoke(realm: Realm): List<*> {
        var typedQuery: RealmQuery<*> = realm.where(repo.entityInfo.getType())
        typedQuery = searchQuery.transform(typedQuery, repo.entityInfo)
        return realm.copyFromRealm(typedQuery.findAll())
    }
}
