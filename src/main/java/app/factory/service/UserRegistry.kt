/*
 * While LocalServer holds a server, each added session gets status 1 and is stored under its hash;
 * otherwise nothing happens.
 */
package app.factory.service

import app.webserver.AccessSession
import app.webserver.WebServer

internal class UserRegistry(private val localServer: LocalServer) {
	fun addUser(user: AccessSession) {
		val server = localServer.server
		if (server != null) {
			user.status = 1
			(server as WebServer).sessions.put(user.hash, user)
		}
	}
}
