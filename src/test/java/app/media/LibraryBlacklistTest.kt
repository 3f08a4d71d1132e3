/*
 * Opens the library on the sample tracks, then adds a folder to the scanner blacklist from the
 * settings screen through the storage chooser dialog. The chooser is driven by clicking its list
 * entries by their text, going from Music into Night Drive, and is confirmed with its positive
 * button. The test then waits for the library to drop that folder's tracks. It also checks that
 * the stored blacklist holds exactly that folder's path.
 */
package app.media

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import app.blacklist.BlacklistFragment
import app.factory.core.MediaRepository
import app.screens.LibraryScreen
import com.code.app.start.AppStart
import com.code.app.view.more.settings.SettingsActivity
import com.codekidlabs.storagechooser.StorageChooser
import com.flowiemusic.tiles.mp3.player.magictiles.R
import localmedia.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import java.io.File

/**
 * A folder added to the scanner blacklist in the settings screen leaves the library at once (the library reloads on
 * the blacklist key). Its own class: the app registers its preference listener once a process, at the player's set-up.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryBlacklistTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    private fun titles() = MediaRepository.mediaData.value.orEmpty().map { it.title }.sorted()

    @Test
    fun aFolderBlacklistedInTheSettingsLeavesTheLibrary() {
        LibraryScreen.open()
        // Four tracks are listed before anything is blacklisted, so the later drop to two comes
        // from the blacklist.
        assertTrue(AppStart.idleUntil { titles().size == 4 })

        // Settings → scanner blacklist → add: the folder chooser opens on the device's storage.
        val settings = AppStart.open(Robolectric.buildActivity(SettingsActivity::class.java)).get()
        val preferences = settings.supportFragmentManager.findFragmentById(R.id.settings) as SettingsActivity.SettingsFragment
        preferences.findPreference<Preference>(settings.getString(R.string.pref_key_audio_black_list_folder))!!.performClick()
        assertTrue(AppStart.idleUntil { settings.supportFragmentManager.findFragmentById(R.id.mainContentOver)?.view != null })
        val blacklist = settings.supportFragmentManager.findFragmentById(R.id.mainContentOver) as BlacklistFragment
        blacklist.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_add, 0)
        // Each entry is matched by its text with a trailing slash. The dialog is read again on
        // every pass, and the 100 ms idle lets the list show the next folder's children before it
        // is searched.
        for (folder in listOf("Music", "Night Drive")) {
            val chooser = StorageChooser.dialog as AlertDialog
            val list = findList(chooser.window!!.decorView)!!
            val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == "$folder/" }
            list.performItemClick(null, position, position.toLong())
            AppStart.idle(100)
        }
        (StorageChooser.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Only Daylight and Sunrise remain, so the other two sample tracks sit under Night Drive.
        assertTrue(AppStart.idleUntil { titles() == listOf("Daylight", "Sunrise") })
        assertEquals(listOf(File(LocalMedia.musicDir(), "Night Drive").path), BlacklistFragment.loadBlacklist(settings))
    }

    /**
     * This searches the view tree depth first and returns the first ListView it meets, or null
     * when there is none.
     */
    private fun findList(root: View): ListView? {
        if (root is ListView) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) findList(root.getChildAt(i))?.let { return it }
        return null
    }
}
