/*
 * Exposes the server context, fetched from the app component's provider on every read of instance
 * rather than stored.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.di.members.AppComponent2
import app.webserver.ServerContext

object ComponentProvider {
    val instance: ServerContext
        get() = (MusicPlayerHelper.context.appComponent() as AppComponent2).serverContextProvider.get()
}
