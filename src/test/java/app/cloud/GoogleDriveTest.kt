/*
 * Two Robolectric tests cover the Cloud tab's Google Drive row. The first seeds a folder and 22
 * songs and goes through the sign-in prompt and sign-in screen by hand, because Robolectric only
 * records a started activity and does not run it. It waits for the row's button to read Sign out,
 * then opens the drive and scrolls until all 23 entries are in the list. The second starts signed
 * in through GoogleSignIn.signInLocalAccount and signs out through the confirmation sheet.
 */
package app.cloud

import android.app.Activity
import com.code.app.start.AppStart
import com.code.app.start.clickUp
import com.code.app.start.dialogText
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.code.app.start.rowText
import com.flowiemusic.tiles.mp3.player.magictiles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Cloud tab's Google Drive sign-in (prompt, sign-in screen, result), then its row browses the drive, page after
 * page as the list scrolls; a signed-in row signs out. */
@RunWith(RobolectricTestRunner::class)
class GoogleDriveTest {
    companion object {
        /**
         * Runs once for the whole class, before any test method.
         */
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun close() = AppStart.close()

    @Test
    fun signInThenBrowseTheDrive() {
        val drives = CloudServerSupport()
        // Entries are keyed by the drive name "google", the same key the later puts use.
        drives.folder("google", "Albums")
        // More entries than the page of 20 the app asks for.
        (1..22).forEach { drives.put("google", "Song %02d.mp3".format(it), 100) }
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        // The device's Google account type (Play services holds its authenticator).
        shadowOf(android.accounts.AccountManager.get(AppStart.app())).addAuthenticator("com.google")
        val activity = AppStart.launch().get()
        val drivesList = CloudTabTest.openCloudTab(activity)
        val title = activity.getString(R.string.title_google_drive)
        assertTrue(AppStart.idleUntil { rowText(drivesList, title) != null })
        // The row is looked up again on each call, not kept, because RecyclerView may rebind or
        // recycle the view that holds it.
        fun row() = drivesList.findContainingItemView(rowText(drivesList, title)!!)!!
        row().findViewById<android.view.View>(R.id.btnSignIn).performClick()

        // The prompt's Sign in starts the sign-in screen; its result comes back to the app.
        CloudTabTest.answerSignIn()
        // Peeking does not consume the recorded start, so the next line can still take it.
        assertTrue(AppStart.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val started = shadowOf(activity).nextStartedActivityForResult
        // Builds the activity named in the intent's component, by reflection, and runs it through
        // setup so that it sets its result. Class.forName returns an untyped Class, which makes
        // the cast unchecked.
        val screen = Robolectric.buildActivity(started.intent.component!!.className.let { Class.forName(it) as Class<Activity> }, started.intent).setup().get()
        // Hands the screen's result code and data back to the app's activity, as Android would
        // through onActivityResult.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The button's label turning to Sign out shows that the app accepted the result.
        assertTrue(AppStart.idleUntil {
            row().findViewById<android.widget.Button>(R.id.btnSignIn).text.toString() == activity.getString(R.string.action_sign_out)
        })

        clickUp(rowText(drivesList, title)!!)
        val list = CloudTabTest.openedFileList(activity)
        // Scrolling pulls in the pages after the first until 23 rows have loaded.
        CloudTabTest.scrollToAll(list, 23)
        assertNotNull(rowText(list, "Albums"))
        assertNotNull(rowText(list, "Song 22.mp3"))
    }

    @Test
    fun theSignedInRowSignsOut() {
        val app = AppStart.app()
        shadowOf(android.accounts.AccountManager.get(app)).addAuthenticator("com.google")
        // Signing in before launch puts the row in its signed-in state from the start.
        GoogleSignIn.signInLocalAccount(app, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())
        AppStart.grantStorage(true)
        AppStart.openedBefore(true)
        val activity = AppStart.launch().get()
        val drivesList = CloudTabTest.openCloudTab(activity)
        val title = activity.getString(R.string.title_google_drive)
        assertTrue(AppStart.idleUntil { rowText(drivesList, title) != null })
        fun button() = drivesList.findContainingItemView(rowText(drivesList, title)!!)!!.findViewById<android.widget.Button>(R.id.btnSignIn)
        // This precondition means the click below takes the sign-out path, not the sign-in path.
        assertEquals(activity.getString(R.string.action_sign_out), button().text.toString())

        // The row's Sign out asks in a sheet; its Sign out signs the account out.
        button().performClick()
        assertTrue(AppStart.idleUntil { dialogText(activity.getString(R.string.action_sign_out)) != null })
        // dialogText searches the sheet, so this clicks the sheet's Sign out and not the row's
        // button with the same label.
        clickUp(dialogText(activity.getString(R.string.action_sign_out))!!)
        assertTrue(AppStart.idleUntil { button().text.toString() == activity.getString(R.string.action_sign_in) })
        // The button label alone is not enough, so this also checks that the sign-in library no
        // longer holds an account.
        assertNull(GoogleSignIn.getLastSignedInAccount(app))
    }
}
