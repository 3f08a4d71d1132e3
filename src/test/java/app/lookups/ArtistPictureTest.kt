package app.lookups

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.bumptech.glide.Glide
import com.code.domain.app.model.MediaArtist
import localserver.WebLookups
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** An artist without a saved picture shows the picture that the Deezer artist search finds for its name. */
@RunWith(RobolectricTestRunner::class)
class ArtistPictureTest {

    private fun png(color: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun theArtistCoverIsLookedUpByName() {
        WebLookups.start("key", "secret")
        WebLookups.addArtist("The Other Band", png(Color.BLUE))
        WebLookups.addArtist("The Drivers", png(Color.RED))
        val app = RuntimeEnvironment.getApplication()

        // The artist rows load MediaArtist.thumbnail with Glide, which needs a background thread to wait on.
        val picture = Executors.newSingleThreadExecutor().submit<Bitmap> {
            Glide.with(app).asBitmap().load(MediaArtist("The Drivers").thumbnail).submit(8, 8).get(20, TimeUnit.SECONDS)
        }
        while (!picture.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(Color.RED, picture.get().getPixel(4, 4))
    }
}
