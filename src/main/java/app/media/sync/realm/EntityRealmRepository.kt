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
import unnamed.RealmDeleteLambda

/**
 * Base class that gives access to the realm entities of one type as flowables.
 */
abstract class EntityRealmRepository<T : RealmModel>(entityInfo: Keyed<T>) {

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
    fun findAll(): Flowable<List<T>> {
        val getAll: (Realm) -> Any = { realm ->
            realm.copyFromRealm(realm.where(entityInfo.getType()).findAll())
        }
        return FlowableFactory.createFlowable(task = RealmTask(getAll)).map { it as List<T> }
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
     * Like saveAll, this uses insertOrUpdate, so an already stored primary key is updated.
     */
    fun insertAll(entities: List<T>): Flowable<List<T>> {
        val runner: (Realm) -> Any = { realm ->
            realm.beginTransaction()
            realm.insertOrUpdate(entities)
            realm.commitTransaction()
            entities
        }
        return FlowableFactory.createFlowable(task = RealmTask(runner)).map { entities }
    }

    /** All stored entities (detached copies), as findAll. */
    fun getEntities(): Flowable<List<T>> = findAll()

    val entities: Flowable<List<T>>
        @JvmName("entitiesFlowable") get() = findAll()

    /** Stored entities of the query, as detached copies. */
    @Suppress("UNCHECKED_CAST")
    fun query(searchQuery: Transformer<RealmQuery<*>>): Flowable<List<T>> = search(searchQuery).map { it as List<T> }

    /** The stored entities with the cloud file id of the query. */
    fun queryCloudFileId(searchQuery: Transformer<RealmQuery<*>>): Flowable<List<T>> = query(searchQuery)

    /**
     * Writes the entity (an existing primary key is updated) and emits it.
     */
    fun save(entity: T): Flowable<T> = write(entity) { it.insertOrUpdate(entity) }

    /**
     * Writes the entities (existing primary keys are updated) and emits them.
     */
    fun save(entities: List<T>): Flowable<List<T>> = write(entities) { it.insertOrUpdate(entities) }

    /**
     * Deletes the stored entities that have the keys of the given ones; emits true (at once for an
     * empty list, which a Realm "in" query refuses).
     */
    fun delete(entities: List<T>): Flowable<Boolean> =
        if (entities.isEmpty()) Flowable.just(true)
        else FlowableFactory.createFlowable(task = { RealmTask(RealmDeleteLambda(1, this, entities))() as Boolean })

    /** Runs block in a write transaction (cancelled when it fails) and emits result. */
    private fun <R : Any> write(result: R, block: (Realm) -> Unit): Flowable<R> =
        FlowableFactory.createFlowable(task = {
            RealmTask { realm ->
                realm.beginTransaction()
                try {
                    block(realm)
                    realm.commitTransaction()
                } catch (e: Throwable) {
                    realm.cancelTransaction()
                    throw e
                }
            }()
            result
        })

    /** The entity type and its key field, as the delete lambdas read them. */
    val descriptor = Descriptor(entityInfo)

    class Descriptor(private val entityInfo: Keyed<*>) {
        val type: Class<*> get() = entityInfo.getType()

        fun keyField(): String = entityInfo.key()
    }

}
