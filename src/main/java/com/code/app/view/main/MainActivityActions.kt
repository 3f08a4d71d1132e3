package com.code.app.view.main

import android.view.View
import app.config.AppConfigManager
import app.res.permission.StorageAccess
import app.ui.layout.LoadingDialog
import app.view.main.tabs.ClickActionListener
import app.view.main.tabs.ForceUpdateAction
import app.view.main.tabs.OpenPlayQueueAction
import app.view.main.tabs.ScanMediaAction
import app.view.main.tabs.SetMainFragmentAction
import app.view.main.tabs.ShowInterstitialAction
import android.widget.ImageView
import com.code.app.view.main.media.MediaHub
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import unnamed.MediaListCallback
import unnamed.ScanCallback

// The steps MainActivity schedules, as the actions of app.view.main.tabs hold them.

/** Puts the main fragment (and the pager) in place. */
fun loadMainLayout(activity: MainActivity): () -> Unit = SetMainFragmentAction(activity)

/** Loads the library into the repository again once the main fragment is up. */
fun reloadMainFragment(activity: MainActivity): () -> Unit = ShowInterstitialAction(activity)

/** The empty library's "Scan music" button: a full scan with its progress dialog. */
fun scanMusicAction(activity: MainActivity): () -> Unit = ScanMediaAction(activity)

fun errorButton(label: String, action: () -> Unit): View.OnClickListener = ClickActionListener(label, action)

/** The first open's full scan: says it finished and saves what it found. */
fun scanCompleteAction(activity: MainActivity): (List<MediaData>?) -> Unit = MediaListCallback(0, ScanCallback(activity))

/** Later opens: the player's queue is restored once the layout is up. */
fun createMediaSources(activity: MainActivity): () -> Unit = { MediaHub.createMediaSources() }

fun bindServiceReceiver(activity: MainActivity): () -> Unit = {
    if (!activity.isFinishing && !activity.isDestroyed) MediaHub.bindServiceReceiver()
}

fun openQueueAction(activity: MainActivity): () -> Unit = OpenPlayQueueAction(activity)

/** Offers the update (the config's title and message, "update now" opens the store) when one is out. */
fun updateCheckCallback(activity: MainActivity): (Boolean) -> Unit = { available ->
    if (available && !activity.isFinishing && !activity.isDestroyed) {
        val config = AppConfigManager.getConfig()
        val title = config.updateTitle ?: activity.getString(R.string.title_dialog_mandatory_update)
        val message = config.updateMessage ?: activity.getString(R.string.message_mandatory_update, config.versionName)
        LoadingDialog.show(activity, R.raw.buildevalution, ImageView.ScaleType.FIT_CENTER, "$title\n\n$message", true,
            activity.getString(R.string.btn_update_now), true, ForceUpdateAction(activity))
    }
}

/** Closes the progress dialog of the received-media load. */
val onProgressDialogCancel: () -> Unit = { LoadingDialog.dismiss() }

fun StorageAccess.handleResult(activity: MainActivity, requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean =
    handleActivityResult(activity, requestCode, resultCode, data)

/**
 * After an option for received audio was picked: the player page is shown, and the intent's
 * audio is dropped so that a new start doesn't offer it again.
 */
fun receivedMediaAction(uris: List<android.net.Uri>, activity: MainActivity, intent: android.content.Intent): () -> Unit = {
    intent.removeExtra(android.content.Intent.EXTRA_STREAM)
    intent.clipData = null
    if (!activity.isFinishing && !activity.isDestroyed) {
        activity.mainViewModel.selectedContentView.value = app.view.main.tabs.MainTab.PLAYER
    }
}

fun <T : app.util.Disposable> app.utils.rating.ui.LazyHolder<T>.create(): T = getOrCreate()

fun <Repo : Any, Result : Any> core.usecase.BaseUseCase<Repo>.load(
    useCase: core.usecase.UseCase<Repo>,
    scheduler: io.reactivex.rxjava3.core.Scheduler?,
    callback: (Result?, Throwable?) -> Unit
) = execute(useCase, scheduler, callback)
