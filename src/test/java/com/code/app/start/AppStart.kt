package com.code.app.start

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.code.app.downloader.manager.DownloadService
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.code.app.view.main.MainActivity
import localserver.LocalServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starting the app in a test as the launcher does, and waiting for what the start posts. */
object AppStart {
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The local server the config host is pointed at; call it from @BeforeClass, before the app starts. */
    fun server(): String = LocalServer.start()

    /** A Wi-Fi network with internet, as the app's connectivity check asks (Robolectric gives no capabilities). */
    fun online() {
        val manager = app().getSystemService(android.net.ConnectivityManager::class.java)
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    fun app(): Application = RuntimeEnvironment.getApplication()

    fun grantStorage(granted: Boolean) {
        if (granted) shadowOf(app()).grantPermissions(*storage) else shadowOf(app()).denyPermissions(*storage)
    }

    /** Whether the app has been opened before (the first-open scan runs only once). */
    fun openedBefore(before: Boolean) {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
            .putBoolean("app_first_open", !before).commit()
    }

    /** A first open with storage granted: the start queues the first three songs and shows the main fragment. */
    fun firstOpen(): MainActivity {
        grantStorage(true)
        openedBefore(false)
        val activity = launch().get()
        val player = com.code.app.factory.core.MusicPlayerHelper.getPlayer()
        check(idleUntil { player.queueSize == 3 && activity.supportFragmentManager.findFragmentById(com.flowiemusic.tiles.mp3.player.magictiles.R.id.main_content) is com.code.app.view.main.MainFragment })
        return activity
    }

    val launched = ArrayList<ActivityController<*>>()

    /** MainActivity from the manifest's MAIN/LAUNCHER intent, created, started and resumed. */
    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        bindDownloadService()
        online()
        val launch = intent ?: app().packageManager.getLaunchIntentForPackage(app().packageName)!!
        return open(Robolectric.buildActivity(MainActivity::class.java, launch))
    }

    /** Sets up [activity] (created, started, resumed) and keeps it for [close]. */
    fun <A : android.app.Activity> open(activity: ActivityController<A>): ActivityController<A> = activity.also { launched.add(it) }.setup()

    /** Serves [json] as the app's remote config until [close]. */
    fun serveConfig(json: String) = LocalServer.putFile(CONFIG, json)
    private const val CONFIG = "/apps/FlowieMusic/configs.json"

    /**
     * Closes what a test opened, as leaving the app does, so the next test's app meets none of it: the activities
     * (the app's night mode reaches every open one), the loading dialog the app keeps, the loaded library, the player and the served config.
     */
    fun close() {
        LocalServer.deleteFile(CONFIG)
        idle(100)
        launched.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        launched.clear()
        app.ui.layout.LoadingDialog.dismiss()
        // The next test's app is a new process: no library loaded yet, and no player: its notification, receivers
        // and effects go with this app, as the app lets them go when it leaves.
        app.factory.core.MediaRepository.mediaData.value = null
        com.code.app.factory.core.MusicPlayerHelper.player?.let {
            com.code.app.factory.core.MusicPlayerHelper.release()
            it.release()
            com.code.app.factory.core.MusicPlayerHelper.player = null
        }
        idle(100)
    }

    /** Android hands the bound download service's binder to the app; Robolectric binds none by itself. */
    fun bindDownloadService() {
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        shadowOf(app()).setComponentNameAndServiceForBindService(
            ComponentName(app(), DownloadService::class.java), service.onBind(Intent(app(), DownloadService::class.java)))
    }

    /** Lets the main looper (and the background work it waits for) run until [done] or [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Answers the storage request the app made, the way Android hands the answer back to the activity. */
    fun answerStorageRequest(activity: FragmentActivity, granted: Boolean) {
        grantStorage(granted)
        val request = shadowOf(activity).lastRequestedPermission
        val result = if (granted) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        android.app.Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, request.requestCode, answer)
        idle(100)
    }
}

/** The view showing [text] under [root], or null. */
fun findText(root: android.view.View, text: CharSequence): android.view.View? {
    if (root is android.widget.TextView && root.text?.toString() == text.toString()) return root
    if (root is android.view.ViewGroup) {
        for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
    }
    return null
}

/** The view with [id] under [root] that is on screen, or null. */
fun shownView(root: android.view.View, id: Int): android.view.View? {
    if (root.id == id && root.isShown && root.getGlobalVisibleRect(android.graphics.Rect())) return root
    if (root is android.view.ViewGroup) {
        for (i in 0 until root.childCount) shownView(root.getChildAt(i), id)?.let { return it }
    }
    return null
}

/** The row of [list] showing [text], scrolled into view, or null. */
fun rowText(list: androidx.recyclerview.widget.RecyclerView, text: CharSequence): android.view.View? {
    for (position in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(position)
        AppStart.idle(50)
        findText(list, text)?.let { return it }
    }
    return null
}

/** The latest dialog's view showing [text], or null. */
fun dialogText(text: CharSequence): android.view.View? =
    org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { findText(it, text) }

/** Clicks [view] or the nearest clickable view holding it. */
fun clickUp(view: android.view.View) {
    var target: android.view.View? = view
    while (target != null && !target.hasOnClickListeners()) target = target.parent as? android.view.View
    (target ?: view).performClick()
}

/** A finger pressed on [view]'s centre, moved quickly by (dx, dy) in ten steps and lifted (a swipe or fling). */
fun swipe(view: android.view.View, dx: Float, dy: Float) {
    val x = view.width / 2f
    val y = view.height / 2f
    val down = android.os.SystemClock.uptimeMillis()
    fun send(action: Int, fx: Float, fy: Float, time: Long) {
        val event = android.view.MotionEvent.obtain(down, time, action, fx, fy, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }
    send(android.view.MotionEvent.ACTION_DOWN, x, y, down)
    for (step in 1..10) {
        send(android.view.MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, down + step * 4L)
        AppStart.idle(4)
    }
    send(android.view.MotionEvent.ACTION_UP, x + dx, y + dy, down + 44L)
    AppStart.idle(500)
}

/**
 * Taps the shown player page's options button until [sheetShown]. The empty page shown until the queue has loaded ignores
 * the tap; as a user would, it taps again.
 */
fun tapPlayerOptionsUntil(root: android.view.View, sheetShown: () -> Boolean) =
    org.junit.Assert.assertTrue(AppStart.idleUntil {
        if (!sheetShown()) shownView(root, com.flowiemusic.tiles.mp3.player.magictiles.R.id.ibOptions)?.performClick()
        sheetShown()
    })

/**
 * The More tab as a user opens it: the player page's options sheet, then its "Settings" button (below the sheet's
 * "Settings" section header). Returns it with its rows once they are listed.
 */
fun openMoreTab(activity: FragmentActivity): Pair<app.di.factory.more.MoreTabFragment, androidx.recyclerview.widget.RecyclerView> {
    val root = activity.window.decorView
    val settings = activity.getString(com.flowiemusic.tiles.mp3.player.magictiles.R.string.title_settings)
    tapPlayerOptionsUntil(root) { dialogText(settings) != null }
    val buttons = ArrayList<android.view.View>()
    fun collect(v: android.view.View) {
        if (v is android.widget.TextView && v.text.toString() == settings) buttons.add(v)
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
    clickUp(buttons.last())
    val fm = activity.supportFragmentManager
    org.junit.Assert.assertTrue(AppStart.idleUntil { fm.findFragmentById(com.flowiemusic.tiles.mp3.player.magictiles.R.id.mainContentOver) is app.di.factory.more.MoreTabFragment })
    val more = fm.findFragmentById(com.flowiemusic.tiles.mp3.player.magictiles.R.id.mainContentOver) as app.di.factory.more.MoreTabFragment
    val rows = more.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.flowiemusic.tiles.mp3.player.magictiles.R.id.listView)
    org.junit.Assert.assertTrue(AppStart.idleUntil { (rows.adapter?.itemCount ?: 0) > 0 })
    return more to rows
}
