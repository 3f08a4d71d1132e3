/*
 * Opens the media editor dialog on click. It builds a copy of the media and stores it in a Bundle
 * under edit_media. It then creates MediaEditFragment through the activity's fragment factory,
 * shows it with the tag media_editor, and attaches a MediaEditListener pointing back to this
 * object.
 */
package app.factory.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.search.info.MediaEditFragment
import com.code.domain.app.model.MediaData
import kotlin.jvm.internal.Lambda

class MediaEditorClickListener(
    val actions: MediaActions,
    val activity: FragmentActivity,
    val media: MediaData
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        val supportFragmentManager =
            activity.supportFragmentManager
        val name: String =
            MediaEditFragment::class.java
                .name
        val bundle = Bundle()
        // The editor receives its own copy of the media
        val data1 =
            MediaData(
                media.title, media.url,
                media.id,
                media.isCloudFile, media.cloudDriveName,
                media.cloudFileId,
                media.cloudFilePath, media.artistOriginalName,
                media.artistList, media.singer,
                media.albumId, media.album,
                media.albumCustomCover,
                media.genres, media.coverImage,
                media.hasMetaChanged,
                media.colorVibrant, media.colorDark,
                media.colorDominant, media.colorGenerationDate,
                media.containsArtwork, media.equalizerSettings,
                media.size,
                media.songDuration, media.modifiedAt,
                media.createdAt,
                media.mediaStoreSupported, media.isFavorite,
                media.lastPlayedAt, media.playedCount, media.bitrate,
                media.trackNumber
            )
        // putSerializable requires MediaData to be Serializable for the copy to be stored in the
        // arguments.
        bundle.putSerializable(
            "edit_media",
            data1
        )
        val classLoader =
            Fragment::class.java.classLoader!!
        val newFragment =
            supportFragmentManager.fragmentFactory
                .instantiate(
                    classLoader,
                    name
                )
        // Arguments are attached before show, because a fragment's arguments are meant to be fixed
        // before it is added.
        newFragment.arguments = bundle
        val fragment = newFragment as MediaEditFragment
        fragment.show(
            activity.supportFragmentManager,
            "media_editor"
        )
        // show only commits a fragment transaction, so this listener is assigned before the
        // dialog's views are created.
        fragment.listener =
            MediaEditListener(this)
    }
}
