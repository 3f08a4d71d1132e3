/*
 * A use case that emits the file paths ResolveUrisAction resolves from the stored URIs.
 */
package app.di.factory.session

import android.content.Context
import android.net.Uri
import core.usecase.UseCase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import unnamed.CallableEmitter

class PathFlowSource(
    uriList: List<Uri>
) : UseCase<Context> {

    val uris: List<Uri> = uriList

    /**
     * Each build binds a new action to the given Context and keeps only the latest list under
     * backpressure.
     */
    override fun build(repo: Context): Flowable<List<String>> =
        Flowable.create(CallableEmitter(0, ResolveUrisAction(this, repo)), BackpressureStrategy.LATEST)
}
