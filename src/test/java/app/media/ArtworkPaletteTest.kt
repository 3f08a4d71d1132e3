/*
 * Embeds a solid red PNG as artwork in a written MP3, launches the app as a first open and waits
 * for the scanned track to gain a dominant colour. Its background is then checked only to be
 * strongly red, with a margin, not to equal Color.RED exactly.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.Color
import app.factory.core.MediaRepository
import com.code.app.start.AppStart
import localmedia.LocalMedia
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.images.ArtworkFactory
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File

/** After the first open's scan, each track's palette colours come from its embedded artwork and are stored. */
@RunWith(RobolectricTestRunner::class)
class ArtworkPaletteTest {
    companion object {
        /**
         * The local server is started once for the whole class, before any test.
         */
        @BeforeClass @JvmStatic fun server() { AppStart.server() }
    }

    @After
    fun close() = AppStart.close()

    @Test
    fun scannedTracksGetThePaletteOfTheirArtwork() {
        LocalMedia.install()
        val file = LocalMedia.writeMp3(File(LocalMedia.musicDir(), "red.mp3"), 30, "Red Song", "Artist", "Album", "Pop")
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The artwork is committed to the file before launch, so the first scan reads it from the
        // tag.
        AudioFileIO.read(file).apply {
            tagOrCreateAndSetDefault.setField(ArtworkFactory.getNew().apply { binaryData = png; mimeType = "image/png"; pictureType = 3 })
            commit()
        }
        AppStart.grantStorage(true)
        AppStart.openedBefore(false)
        AppStart.launch()

        fun track() = MediaRepository.mediaData.value?.firstOrNull { it.title == "Red Song" }
        // track() stays null until the scan lists the track, and colorDominant stays null until
        // its palette is stored; this waits up to 30 s for both.
        assertTrue(AppStart.idleUntil(30_000) { track()?.colorDominant != null })
        val color = track()!!.colorDominant!!.background!!
        assertTrue(Color.red(color) > 200 && Color.green(color) < 40 && Color.blue(color) < 40)
    }
}
