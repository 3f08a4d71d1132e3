/*
 * Server context whose exchange root is the device's primary external storage directory, read once
 * when the object is built.
 */
package app.factory.service

import android.os.Environment
import app.webserver.ServerContext
import java.io.File
import javax.inject.Inject

internal class ExternalServerContext @Inject constructor() : ServerContext {
	@JvmField val exchangeRootDirectory: File = Environment.getExternalStorageDirectory()
}
