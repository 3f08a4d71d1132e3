/*
 * Builds the cloud screen's list on a background dispatcher and publishes it to reset: an optional
 * section of cloud-file media items, followed by one CloudDrive entry each for wireless transfer,
 * Google Drive, Dropbox, Box and OneDrive. Each entry's signed-in flag is read from the matching
 * injected account object at build time. For that reason reload builds the list once, then builds
 * it again after the OneDrive sign-in call reports back.
 */
package com.code.app.view.main.library.cloud

import com.google.android.gms.auth.api.signin.GoogleSignIn
import android.content.Context
import app.view.base.BaseListViewModel
import app.cloud.box.auth.BoxCloudDrive
import app.auth.dropbox.DropboxAuthProvider
import app.auth.google.GoogleAuthProvider
import app.di.factory.viewmodel.common.OneDriveAuthenticator
import app.factory.library.cloud.SectionHeaderModel
import com.code.app.factory.core.MusicPlayerHelper
import app.media.sync.dropbox.DropboxSessions
import androidx.lifecycle.viewModelScope
import com.code.domain.app.model.CloudDrive
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.DisplayModel
import com.flowiemusic.tiles.mp3.player.magictiles.R
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CloudListViewModel @Inject constructor (private val context: Context): BaseListViewModel<List<DisplayModel>>() {
    @Inject
    lateinit var boxAccount: Lazy<BoxCloudDrive>
    @Inject
    lateinit var dropboxAccount: Lazy<DropboxAuthProvider>
    @Inject
    lateinit var googleAccount: Lazy<GoogleAuthProvider>
    @Inject
    internal lateinit var oneDriveAccount: Lazy<OneDriveAuthenticator>

    override fun reload() {
        showCloudList()
        // The callback ignores both arguments and just rebuilds the list, so the OneDrive
        // signed-in flag is read again.
        OneDriveAuthenticator.signIn(context = context, callback = { _, _ ->
            showCloudList()
        })
    }
    /**
     * title and subTitle are string resource ids resolved through context; icon is stored as
     * given.
     */
    private fun createCloudDrive(title: Int, subTitle: Int, icon: Int, cloudDriveType: CloudDriveType): CloudDrive {
        val cloudDrive = CloudDrive()
        cloudDrive.title = context.getString(title)
        cloudDrive.cloudDriveType = cloudDriveType
        cloudDrive.subtitle = context.getString(subTitle)
        cloudDrive.icon = icon
        // Wireless transfer is the only type offered no sign-in, and it and Default always report
        // signed out.
        cloudDrive.signInAvailable = cloudDriveType != CloudDriveType.WifiTransfer
        cloudDrive.signedIn = when (cloudDriveType) {
            CloudDriveType.Default, CloudDriveType.WifiTransfer -> {
                false
            }
            CloudDriveType.Dropbox -> {
                DropboxSessions.isLinked(dropboxAccount.get().context)
            }
            CloudDriveType.GoogleDrive -> {
                GoogleSignIn.getLastSignedInAccount(googleAccount.get().context) != null
            }
            CloudDriveType.BoxDrive -> {
                // A null session or authInfo yields null, which isNullOrEmpty counts as empty, so
                // the drive reads as signed out.
                boxAccount.get().session?.authInfo?.accessToken().isNullOrEmpty().not()
            }
            CloudDriveType.OneDrive -> {
                oneDriveAccount.get().tokenProvider.accessToken.isNullOrEmpty().not()
            }
        }
        return cloudDrive
    }


    private fun showCloudList() = viewModelScope.launch {
        // Assigned on viewModelScope's main dispatcher once the Default-dispatcher build returns.
        reset.value = buildCloudList()
    }

    /**
     * Default-type drives are never added; the drives appear in the list in the order added here.
     */
    suspend fun buildCloudList() = withContext(Dispatchers.Default) {
        val list = mutableListOf<DisplayModel>()
        val streamingList = createStreamingList()
        // Example: with two cloud files in the media list the result has six entries, with none it
        // has the five drives only.
        if (streamingList.children.isNotEmpty()) list.add(streamingList)
        list.add(
            createCloudDrive(
                R.string.title_wireless_file_transfer,
                R.string.subtitle_wireless_transfer,
                R.drawable.ic_wifi_black_24dp,
                CloudDriveType.WifiTransfer
            )
        )
        list.add(
            createCloudDrive(
                R.string.title_google_drive,
                R.string.subtitle_cloud_drive_default,
                R.drawable.ic_google_drive,
                CloudDriveType.GoogleDrive
            )
        )
        list.add(
            createCloudDrive(
                R.string.title_drop_box,
                R.string.subtitle_cloud_drive_default,
                R.drawable.ic_dropbox,
                CloudDriveType.Dropbox
            )
        )
        list.add(
            createCloudDrive(
                R.string.title_box_drive,
                R.string.subtitle_cloud_drive_default,
                R.drawable.ic_boxdrive,
                CloudDriveType.BoxDrive
            )
        )
        list.add(
            createCloudDrive(
                R.string.title_one_drive,
                R.string.subtitle_cloud_drive_default,
                R.drawable.ic_onedrive,
                CloudDriveType.OneDrive
            )
        )
        return@withContext list
    }

    fun createStreamingList(): SectionHeaderModel {
        val title = context.getString(R.string.title_cloud_streaming_list)
        val listModel = SectionHeaderModel(title)
        // Null when mediaList holds no value; then children and lineBreak keep
        // SectionHeaderModel's own starting values.
        val list = MusicPlayerHelper.mediaList.value?.filter { it.isCloudFile }
        if (list != null) {
            listModel.children = list
            listModel.lineBreak = true
        }
        return listModel
    }

    override fun fetch() {}
}
