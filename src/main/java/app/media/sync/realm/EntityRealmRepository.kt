package app.media.sync.realm

import core.query.Keyed
import core.query.Transformer
import app.util.FlowableFactory
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery

/**
 * Base class that gives access to the realm entities of one type as flowables.
 */
abstract class EntityRealmRepository(entityInfo: Keyed<*>) {

    val entityInfo = entityInfo

    /**
     * insertOrUpdate overwrites rows that share a primary key instead of failing.
     */
    fun saveAll(entities: List<RealmModel>): Flowable<*> {
        val saveAll: (Realm) -> Any = { realm ->
            realm.beginTransaction()
            realm.insertOrUpdate(entities)
            realm.commitTransaction()
            entities
        }
        val executor = RealmTask(saveAll)
        // The Realm work runs on subscription, on the subscribing thread, and runs again for each
        // subscriber.
        return Flowable.create<Any>({ emitter ->
            emitter.onNext(executor())
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Results are copied out of Realm so they remain valid once RealmTask closes the instance.
     */
    fun findAll(): Flowable<*> {
        val getAll: (Realm) -> Any = { realm ->
            realm.copyFromRealm(realm.where(entityInfo.getType()).findAll())
        }
        return FlowableFactory.createFlowable(task = RealmTask(getAll))
    }

    fun search(searchQuery: Transformer<RealmQuery<*>>): Flowable<*> {
        val search = SearchQuery(this, searchQuery)
        val executor = RealmTask(search)
        return Flowable.create<Any>({ emitter ->
            emitter.onNext(executor())
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }

    fun insert(entity: RealmObject): Flowable<*> {
        val insertEntity = InsertEntity(entity)
        val executor = RealmTask(insertEntity)
        return Flowable.create<Any>({ emitter ->
            emitter.onNext(executor())
            emitter.onComplete()
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Unlike saveAll, this uses insert, so an already stored primary key fails instead of
     * updating.
     */
    fun insertAll(entities: List<RealmModel>): Flowable<*> {
        val runner: (Realm) -> Any = { realm ->
            realm.beginTransaction()
            realm.insert(entities)
            realm.commitTransaction()
            entities
        }
        return FlowableFactory.createFlowable(task = RealmTask(runner))
    }

}
