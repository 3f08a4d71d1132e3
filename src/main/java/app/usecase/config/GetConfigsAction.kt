/*
 * Fetches configs from the store's appService and wraps the result so that each item is first
 * handed to a ConfigFileSaver built on that store. Errors and completion pass through with no-op
 * handlers.
 */
package app.usecase.config

import app.drive.files.AppConfigHolder
import app.media.store.ConfigFileSaver
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.flowable.FlowableDoOnEach

import java.util.Objects

class GetConfigsAction(appName: String) : UseCase<AppConfigHolder> {

    override fun build(repo: AppConfigHolder): Flowable<*> {
        return repo.appConfigStore.run {
            val configs = appService.getConfig()
            val onNext = ConfigFileSaver(this)
            val onError = Functions.emptyConsumer<Throwable>()
            val onComplete = Functions.EMPTY_ACTION
            Objects.requireNonNull(onNext, "onNext is null")
            Objects.requireNonNull(onError, "onError is null")
            Objects.requireNonNull(onComplete, "onComplete is null")
            Objects.requireNonNull(onComplete, "onAfterTerminate is null")
            // The saver runs on each item before the item is passed downstream, and the same empty
            // action fills both the completion slot and the after-terminate slot.
            FlowableDoOnEach(configs, onNext, onError, onComplete, onComplete)
        }
    }
}
