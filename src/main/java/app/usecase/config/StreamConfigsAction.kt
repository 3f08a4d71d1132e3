/*
 * Returns a Flowable that emits AppConfig values produced by an AppConfigLoader on the
 * repository's config store, through a CallableEmitter.
 */
package app.usecase.config

import app.drive.files.AppConfigHolder
import app.media.store.AppConfigLoader
import core.usecase.UseCase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import com.code.domain.app.model.AppConfig
import unnamed.CallableEmitter

class StreamConfigsAction : UseCase<AppConfigHolder> {

    override fun build(repo: AppConfigHolder): Flowable<*> = repo.appConfigStore.run {
        val executor = AppConfigLoader(this)
        // LATEST backpressure keeps only the newest config when the subscriber falls behind.
        Flowable.create(CallableEmitter<AppConfig>(0, executor), BackpressureStrategy.LATEST)
    }

}
