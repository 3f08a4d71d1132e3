/*
 * Launches with storage access denied and walks the permission flow through the welcome layout's
 * action button. The first request is answered with a denial, after which a dialog offers both
 * retry and the app's settings page. Choosing settings starts ACTION_APPLICATION_DETAILS_SETTINGS.
 * A second request, answered with a grant, leads to MainFragment in main_content.
 */
package com.code.app.start

import android.provider.Settings
import android.view.View
import android.widget.Button
import com.code.app.view.main.MainFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Without storage access the welcome layout asks for it; a denial offers retry or the app's settings. */
@RunWith(RobolectricTestRunner::class)
class StoragePermissionTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun deniedStorageOffersRetryAndAppSettingsThenGrantedReachesThePager() {
        AppStart.grantStorage(false)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        // Waits for the action button to be shown before clicking it; the wait's result is not
        // asserted here.
        AppStart.idleUntil { activity.findViewById<Button>(R.id.btnLoadingAction)?.visibility == View.VISIBLE }
        activity.findViewById<Button>(R.id.btnLoadingAction).performClick()
        // Plays the user's answer to the permission request that the click just made.
        AppStart.answerStorageRequest(activity, false)

        val settings = dialogText(activity.getString(R.string.btn_goto_permission_settings))
        assertNotNull(dialogText(activity.getString(R.string.btn_request_permission)))
        clickUp(settings!!)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // The same button is clicked again as the retry, this time answered with a grant.
        activity.findViewById<Button>(R.id.btnLoadingAction).performClick()
        AppStart.answerStorageRequest(activity, true)
        assertTrue(AppStart.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.main_content) is MainFragment })
    }
}
