package app.factory.service

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.util.Log
import app.di.members.AppComponent
import app.di.members.AppComponentImpl
import app.util.Disposable
import app.webserver.ServerContext
import app.webserver.WebServer
import app.webserver.WebServerComponent
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale
import javax.inject.Inject
import app.logging.Timber
import kotlinx.coroutines.Dispatchers

class LocalServer @Inject constructor() : Disposable {
	private val userRegistry = UserRegistry(this)

	@Inject
	lateinit var context: Application

	internal var server: WebServerComponent? = null

	private var wifiLock: WifiManager.WifiLock? = null
	private var wakeLock: PowerManager.WakeLock? = null

	/**
	 * Asynchronous local web server launch method.
	 */
	suspend fun startServer(component: AppComponent, listener: ((Boolean) -> Unit)? = null) {
		// Runs on Dispatchers.Default. Any throwable inside, including a failed cast or a null
		// context, goes to Timber.error and makes the result null.
		val result: WebServerComponent? = withContext(Dispatchers.Default) {
			runCatching {
				val webServerComponent =
					(component as AppComponentImpl).webServerComponentProvider.get()

				val webserver: WebServer = webServerComponent as WebServer
				if (webserver.context == null) {
					throw IllegalStateException("Context is null")
				} else {
					// An IOException from start or copy is logged, the server is stopped and no
					// component is returned.
					try {
						webserver.server.start()
						copyWebUi()
					} catch (error: IOException) {
						Log.e("FileServer", error.message, error)
						webserver.server.stop()
						return@runCatching null
					}
				}

				webServerComponent
			}.getOrElse {
				Timber.error(it)
				null
			}
		}

		// The listener, the server reference and the locks are set for any returned component.
		if (result != null) {
			//注意：调用WifiManager.WifiLock.acquire后一定要调用WifiManager.WifiLock.release()
			(result as WebServer).listener = userRegistry
			server = result
			acquireWakeLocks()
		}

		// Reports true only when a component came back and it is running.
		listener?.invoke(result != null && result.isRunning)
	}

	/**
	 * Copies the web UI shipped in the app's assets (assets/server) to filesDir/server, where the
	 * server's resource handler serves it from.
	 */
	private fun copyWebUi() {
		val assets = context.assets
		val target = File(context.filesDir, "server")
		assets.list("server")?.forEach { name ->
			target.mkdirs()
			assets.open("server/$name").use { input ->
				File(target, name).outputStream().use { input.copyTo(it) }
			}
		}
	}

	/**
	 * 通知Android系统不要进入休眠
	 */
	@SuppressLint("WakelockTimeout")
	private fun acquireWakeLocks() {
		if (server == null) {
			return
		}

		val wl = wifiLock
		// Returns early when the Wi-Fi lock is already held, so a repeated start does not create a
		// second pair of locks.
		if (wl?.isHeld == true) return

		val powerManager =
			context.getSystemService(Context.POWER_SERVICE) as PowerManager
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocalServer:WakeLock")

		if (wakeLock?.isHeld == false) {
			wakeLock?.acquire()
		}

		val wifiManager =
			context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
		wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "LocalServer:WakeLock")

		if (wifiLock?.isHeld == false) {
			wifiLock?.acquire()
		}
	}

	/**
	 * 返回本地web服务器的状态
	 */
	fun isServerRunning(): Boolean {
		return server != null && server?.isRunning == true
	}

	/**
	 * 关闭本地web服务器
	 */
	fun stopServer() {
		// Locks are released before the server stops. Clearing the listener stops sessions being
		// registered during shutdown.
		releaseWakeLocks()
		server?.let { current ->
			(current as WebServer).listener = null
			val httpd = current.server
			synchronized(httpd) {
				httpd.stop()
			}
			current.server.stop()
			server = null
		}
	}

	override fun destroy() {
		// stopServer clears server, so the component is kept here for the release below.
		val current = server
		stopServer()
		releaseWakeLocks()
		(current as WebServer?)?.let { webserver ->
			val accessManager = webserver.accessManager
			if (accessManager != null) {
				accessManager.release()
				webserver.accessManager = null
			}
			val httpd = webserver.server
			if (httpd != null) {
				synchronized(httpd) {
					httpd.stop()
				}
				webserver.server.stop()
			}
			webserver.server = null
			webserver.context = null
		}
		server = null
	}

	/**
	 * 释放不需要的wakelock
	 */
	private fun releaseWakeLocks() {
		// A lock reference is cleared only after it is released; a lock that is not held stays
		// referenced.
		wakeLock?.let { wl ->
			if (wl.isHeld) {
				wl.release()
				wakeLock = null
			}
		}

		wifiLock?.let { wl ->
			if (wl.isHeld) {
				wl.release()
				wifiLock = null
			}
		}
	}

	companion object {
		/**
		 * Generate remote thumbnail URL
		 */
		fun buildThumbnailUrl(
			serverContext: ServerContext,
			ipAddress: String,
			filePath: String,
		): String {
			val track = File(filePath)
			// Path is the parent directory with the storage root removed. For example,
			// /storage/emulated/0/Music/a.mp3 under root /storage/emulated/0 gives path=/Music and
			// file=a.mp3.
			val path = track.parent?.replace(
				(serverContext as ExternalServerContext).exchangeRootDirectory.absolutePath, ""
			)
			val fileName = track.name

			// Locale.US keeps the port digits ASCII whatever the device locale is. The port is
			// fixed at 4372.
			val serverUrl = String.format(
				Locale.US,
				"http://%s:%d",
				ipAddress,
				4372,
			)

			val encodedPath = URLEncoder.encode(path.toString(), "UTF-8")
			val encodedFile = URLEncoder.encode(fileName, "UTF-8")
			return "$serverUrl/files/thumbnail?path=$encodedPath&file=$encodedFile&w=500&h=500"
		}
	}
}
