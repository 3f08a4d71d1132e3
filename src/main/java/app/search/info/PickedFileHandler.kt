/*
 * Builds a file Uri from a picked file path and passes it to the fragment's cropImage.
 */
package app.search.info

import android.net.Uri
import java.io.File

class PickedFileHandler(private val fragment: MediaEditFragment) : (String) -> Unit {

    override fun invoke(path: String) {
        val resultUri = Uri.fromFile(File(path))
        fragment.cropImage(resultUri)
    }
}
