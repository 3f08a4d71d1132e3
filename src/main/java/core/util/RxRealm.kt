package core.util

import app.util.FlowableFactory
import io.reactivex.rxjava3.core.Flowable

/**
 * Rx entry for database work: the computation (a RealmTask, which opens and closes its own
 * instance) runs on subscription and its result is emitted once.
 */
object RxRealm {
    @JvmStatic
    fun <T : Any> create(Computable: () -> T): Flowable<T> =
        FlowableFactory.createFlowable(task = Computable)
}
