package app.factory.service

import app.di.members.AppComponent
import kotlinx.coroutines.CoroutineScope

/**
 * The block the player launches to start the local server while it plays: starts localServer
 * from the app's component and reports to callback whether the server runs.
 */
class StartServerCoroutine(
	private val localServer: LocalServer,
	private val appComponent: AppComponent,
	private val callback: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		localServer.startServer(appComponent, callback)
	}
}
