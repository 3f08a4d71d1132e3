/*
 * Edits a media item's title, artist, album, genres and cover in a full-screen dialog, and can
 * hand the edited item off to be saved. The item arrives as the "edit_media" argument in
 * onActivityCreated and is bound into the inflated layout. The text fields are read back only when
 * Done is pressed or the back key is handled. The cover can come from a gallery pick followed by a
 * crop, a URL download, or an image search; each route writes editMedia.coverImage and then
 * reloads the thumbnail and background. originalCoverImage keeps the cover as it was on entry, so
 * the back key can tell whether anything changed and ask before leaving.
 */
package app.search.info

import app.util.getArgument
import app.util.showAlertDialog
import app.util.showToast
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.viewmodel.ViewModelFactory
import app.factory.core.FileCoverSource
import app.factory.core.MediaEditListener
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.factory.core.SaveMediaTagsCallback
import app.image.BindingAdapters
import app.media.SaveMediaListRequest
import app.promotion.DisplayUtils
import app.search.ImageAction
import app.ui.layout.DialogFactory
import app.ui.layout.LoadingDialog
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.SearchResult
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import dagger.android.support.DaggerAppCompatDialogFragment
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import unnamed.UnitLambda
import java.io.File
import javax.inject.Inject

/**
 * editMedia is lateinit, so any method that reads it throws if it runs before onActivityCreated
 * has set it.
 */
class MediaEditFragment : DaggerAppCompatDialogFragment() {
    private lateinit var binding: ViewDataBinding

    /**
     * Mutated in place: the cover routes set coverImage, and saveMedia copies the text fields onto
     * it.
     */
    lateinit var editMedia: MediaData
        private set

    /**
     * Cover as it was on entry, compared with editMedia.coverImage in the back-key check to detect
     * a new or removed cover.
     */
    private var originalCoverImage: Any? = null

    // listener for changes
    var listener: Callback? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Lazy, so the factory is read only on first use, after injection has filled it in.
     */
    private val viewModel: SearchDownloadViewModel by lazy {
        ViewModelProvider(this@MediaEditFragment, viewModelFactory).get(SearchDownloadViewModel::class.java)
    }

    /**
     * Empty marker type; saveMedia casts any non-null listener to MediaEditListener, so a listener
     * must also be one or the cast throws.
     */
    interface Callback

    /** What the save-changes prompt needs of its owner: the activity, the root view and the Done click. */
    interface SaveChangesHandler {
        fun requireActivity(): androidx.fragment.app.FragmentActivity
        fun requireView(): View
        fun onClick(view: View)
    }

    /** The cover, Done and download-info clicks, as the layout's buttons run them. */
    fun onCoverClick(view: View) = showImageOptions(view)

    fun onDoneClick(view: View) = saveMedia(view)

    fun onDownloadInfoClick(view: View) = showSearchDialog(view)

    /** A picked or downloaded image file goes to the cropper. */
    fun cropImage(imageUri: Uri) = startCrop(imageUri)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = AlertDialog.Builder(
            ContextThemeWrapper(
                activity,
                R.style.AppTheme_Alert_FullScreen
            ), R.style.AppTheme_Alert_FullScreen
        )
        // Not cancelable, so the back key never closes the dialog by itself; the key listener
        // below decides what happens.
        alertDialog.setCancelable(false)
        val dialog = alertDialog.create()
        // Created now, so the alert layout is in before the fragment's view replaces it as the content.
        dialog.create()
        dialog.window?.run {
            // Clearing these flags lets the edit fields take focus and bring up the soft keyboard
            // inside the alert window.
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            DisplayUtils.makeBarsTransparent(this)
        }
        // The same object implements SaveChangesHandler, so SaveChangesDialog can reach the
        // activity, the root view and the save path through it.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener, SaveChangesHandler {
            override fun requireActivity() = this@MediaEditFragment.requireActivity()

            override fun requireView() = this@MediaEditFragment.requireView()

            // Save from the prompt runs the Done button's path.
            override fun onClick(view: View) = saveMedia(view)

            // Handles the back key only on key-up, and down events fall through. Returning true
            // consumes the key; returning false leaves it to the dialog's default handling.
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent): Boolean {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false
                }
                if (keyEvent.action != KeyEvent.ACTION_UP) {
                    return false
                }
                // The child back stack is tried first, and popping happens only when it has
                // entries. If a child entry was popped, the key is consumed with no change check.
                if (childFragmentManager.backStackEntryCount <= 0 || !childFragmentManager.popBackStackImmediate()) {
                    val oldTitle = editMedia.title
                    val newTitle = etTitle.text?.toString()

                    val oldArtist = editMedia.singer
                    val newArtist = etArtist.text?.toString()

                    val oldAlbum = editMedia.album
                    val newAlbum = etAlbum.text?.toString()

                    // Both genre lists are trimmed and stripped of blanks before comparing, so
                    // stored ["rock", " pop"] and a field of "rock, ,pop" both become ["rock",
                    // "pop"] and count as unchanged.
                    val originalGenre = editMedia.genres.orEmpty().map {
                        it.trim()
                    }.filter {
                        it.isNotEmpty()
                    }
                    val newGenre =
                        etGenre.text?.toString()?.split(",")?.map {
                            it.trim()
                        }?.filter {
                            it.isNotEmpty()
                        }.orEmpty()

                    // The title, artist and album use isDifferent, so a null stored value and an
                    // empty field do not count as a change.
                    val hasMetadataChanged =
                        isDifferent(oldTitle, newTitle) || isDifferent(oldArtist, newArtist) || isDifferent(
                            oldAlbum,
                            newAlbum
                        ) || originalGenre != newGenre ||
                                editMedia.coverImage != originalCoverImage

                    // no user changes made
                    if (!hasMetadataChanged) {
                        return false
                    }

                    // Without a context no prompt appears, yet the key is still consumed below.
                    context?.let {
                        it.showAlertDialog(SaveChangesDialog(this)).show()
                    }
                }
                return true
            }
        })
        return dialog
    }

    /**
     * Treats null and "" as the same value: (null, "") gives false, ("A", null) gives true, and
     * ("A", "a") gives true.
     */
    private fun isDifferent(oldValue: String?, newValue: String?): Boolean {
        if ((oldValue.isNullOrEmpty() && newValue.isNullOrEmpty())) {
            return false
        }

        return oldValue != newValue
    }

    /**
     * Runs after onCreateView, so the binding and views exist when the listeners are wired and the
     * media is bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument throws IllegalArgumentException, and an argument of another type
        // fails the cast.
        editMedia = getArgument<Any>("edit_media") as MediaData?
            ?: throw IllegalArgumentException("Please provide media data to edit")
        originalCoverImage = editMedia.coverImage

        ivThumb.setOnClickListener(::showImageOptions)

        btnDone.setOnClickListener(::saveMedia)

        btnDownload.setOnClickListener(::showSearchDialog)

        bindEditMedia()
    }

    /**
     * Validates the title, copies the fields onto editMedia, starts a save through the listener's
     * parent if the media changed, then closes the dialog.
     */
    private fun saveMedia(view: View) {
        activity ?: return

        val title = etTitle?.text.toString()
        // An empty title stops the save: the field shows an error, a toast appears, and the dialog
        // stays open.
        if (title.isEmpty()) {
            etTitle?.run {
                error = activity?.getString(R.string.error_edit_name_empty)
            }
            activity?.let { it.showToast(R.string.error_edit_name_empty) }
            return
        }

        // The fields are written onto editMedia before the comparison, so isDifferentFrom sees the
        // edited values.
        editMedia.title = etTitle?.text?.toString() ?: ""
        editMedia.singer = etArtist?.text?.toString()
        editMedia.album = etAlbum?.text?.toString()
        editMedia.genres =
            etGenre?.text?.toString()?.split(",")?.map {
                it.trim()
            }
        // With no listener, nothing is saved and the dialog just closes.
        listener?.let {
            val parent = (it as MediaEditListener).parent
            // The save runs only when the parent's media differs from the edited copy.
            if (parent.media.isDifferentFrom(editMedia)) {
                val actions = parent.actions
                val targetActivity = parent.activity
                val originalMedia = parent.media
                // The loading dialog is shown before the request. SaveMediaTagsCallback gets both
                // the original and the edited media.
                LoadingDialog.showWithCancel(
                    targetActivity,
                    targetActivity.getString(R.string.message_saving),
                    false,
                    UnitLambda.SLOT_0
                )
                // modifiedAt is stamped on editMedia itself as it goes into the one-item request
                // list.
                actions.mediaInteractor.get().getOrCreate().execute(
                    SaveMediaListRequest(arrayListOf(editMedia.apply { modifiedAt = System.currentTimeMillis() })),
                    null,
                    SaveMediaTagsCallback(targetActivity, originalMedia, editMedia)
                )
            }
        }
        // Runs whether or not a save was started.
        dismiss()
    }

    fun bindEditMedia() {
        // 6 is the data binding variable id of the edited media
        binding.setVariable(6, editMedia)
        // Applies the binding at once rather than on the next frame, then loads the cover images,
        // which are set by hand and not by the binding.
        binding.executePendingBindings()
        loadThumbnail()
        updateBackground()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        context?.run {
            // 200 is the request code of the image picker
            if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
                // A picked image always goes through the square crop and is never applied
                // directly.
                val imageUri = CropImage.getPickImageResultUri(this, data)
                startCrop(imageUri)
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                val result = data?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)

                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the result extra is taken to be present; its path string, not
                    // the Uri, becomes the cover.
                    val uri = result!!.uri
                    editMedia.coverImage = uri.path
                    loadThumbnail()
                    updateBackground()
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // A cancelled crop (any other result code) changes nothing and shows no
                    // message.
                    activity?.let { it.showToast(R.string.error_crop_image) }
                }
            }
        }
    }

    /**
     * Needs either a coverImage or a thumb URL on the result; with neither, a toast appears and
     * nothing downloads.
     */
    fun downloadSearchResult(result: SearchResult) {
        val activity = activity ?: return
        if (result.coverImage.isNullOrEmpty() && result.thumb.isNullOrEmpty()) {
            activity.showToast(R.string.error_download_image_url_empty)
            return
        }

        viewModel.startDownload(activity, result, CoverDownloadedHandler(this, result))
    }

    /**
     * Both search entry points open the same search dialog and differ only in the handler that
     * receives the chosen result.
     */
    private fun showSearchDialog(view: View) {
        searchImages(SearchResultHandler(this))
    }

    private fun showCoverSearch() {
        searchImages(SearchDialogResultHandler(this))
    }

    private fun searchImages(searchResultCallback: (result: SearchResult) -> Unit) {
        val activity = this.activity
        // Built from the title and the first comma-separated singer, for example title "Song" with
        // singer "A, B" gives "Song A", and a null singer gives "Song " with a trailing space.
        val searchQuery = editMedia.title + " " + (editMedia.singer?.split(",")?.firstOrNull()?.trim() ?: "")
        val fragmentManager = activity?.supportFragmentManager ?: return
        // Showing a dialog fragment after state is saved or the manager is destroyed would throw,
        // so the search is skipped.
        if (fragmentManager.isDestroyed || fragmentManager.isStateSaved) {
            return
        }
        val searchFragment = fragmentManager.fragmentFactory.instantiate(
            Fragment::class.java.classLoader!!,
            SearchFragment::class.java.name
        ).apply {
            arguments = Bundle().apply {
                putString("search_query", searchQuery)
            }
        } as SearchFragment

        // The result listener is attached right after show, wrapped so the chosen result reaches
        // the given callback.
        searchFragment.show(fragmentManager, "search_dialog")
        searchFragment.resultListener = SearchResultForwarder(searchResultCallback)
    }

    /**
     * Same URL guard as downloadSearchResult; only the handler given to the download differs.
     */
    fun downloadSearchResultImage(result: SearchResult) {
        val activity = activity ?: return
        if (result.coverImage.isNullOrEmpty() && result.thumb.isNullOrEmpty()) {
            activity.showToast(R.string.error_download_image_url_empty)
            return
        }

        viewModel.startDownload(activity, result, ApplySearchResultHandler(this, result))
    }

    /**
     * Builds a bottom sheet of cover actions. The remove action is added only when the current
     * cover is a path to an image file.
     */
    private fun showImageOptions(view: View) {
        val activity = activity ?: return
        MediaThemeUtils.createSheetView(activity).run {
            setMessage("")
            addButtonRes(R.string.action_set_image, R.drawable.ic_image_black_24dp) {
                pickImage()
            }
            addButtonRes(R.string.action_download_image, R.drawable.ic_file_download_black_24dp) {
                showDownloadImageDialog()
            }
            addButtonRes(R.string.action_download_info, R.drawable.ic_search_24px) {
                showCoverSearch()
            }
            (editMedia.coverImage as? String)?.run {
                val mimeType =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(this).extension)
                if (mimeType?.startsWith("image/") == true) {
                    addButtonRes(R.string.action_remove_image, R.drawable.ic_remove_circle_outline_black_24dp) {
                        editMedia.coverImage = null
                        // Flushes any pending binding for the cleared cover before the thumbnail
                        // and background reload.
                        binding.executePendingBindings()
                        loadThumbnail()
                        updateBackground()
                    }
                }
            }
            addSpace(16f)
            show()
        }
    }

    private fun showDownloadImageDialog() {
        val activity = activity ?: return
        // The URL field is prefilled from the clipboard, and SearchUrlInputCallback receives the
        // entered text.
        DialogFactory.createEditDialog(
            activity,
            R.string.title_dialog_download_image,
            R.string.message_download_image,
            R.string.hint_url,
            208,
            MediaThemeUtils.getClipboardUrl(activity),
            SearchUrlInputCallback(this, activity)
        )?.run {
            window?.run {
                // The window tint comes from the current media's artwork colour, or dark gray when
                // no media is current.
                decorView.background = ColorDrawable(
                    MediaRepository.currentMediaLiveData.value?.let {
                        MediaThemeUtils.resolveBackgroundColor(
                            activity,
                            it,
                            Color.DKGRAY,
                            240
                        )
                    } ?: Color.DKGRAY
                )
            }
        }
    }

    private fun pickImage() {
        val activity = activity ?: return
        // The request code must match the 200 checked in onActivityResult, or the picked image is
        // ignored.
        startActivityForResult(
            CropImage.getPickImageChooserIntent(activity),
            200
        )
    }

    /**
     * Shows a cancelable loading dialog, then runs an ImageAction for the URL through the view
     * model's tag interactor; the downloaded file goes to PickedFileHandler.
     */
    fun downloadImage(url: String) {
        val activity = activity ?: return
        val searchViewModel = viewModel
        val pickedFileHandler = PickedFileHandler(this)
        LoadingDialog.showWithCancel(
            activity,
            activity.getString(R.string.message_downloading),
            false,
            UnitLambda.SLOT_1
        )
        searchViewModel.mediaTagInteractor.execute(
            ImageAction(
                url
            ),
            callback = ImageDownloadCallback(
                activity,
                pickedFileHandler
            )
        )
    }

    fun startCrop(imageUri: Uri) {
        val activity = activity ?: return

        val options = CropImageOptions()
        // Forces a fixed 1:1 rectangle, so every cover that comes through the crop is square.
        options.cropShape = CropImageView.CropShape.RECTANGLE
        options.aspectRatioX = 1
        options.aspectRatioY = 1
        options.fixAspectRatio = true
        options.fixAspectRatio = true

        // validate options
        options.validate()

        // Starts the cropper activity directly with the source and options bundled; its result
        // comes back through the crop branch of onActivityResult.
        val cropIntent = Intent()
        cropIntent.setClass(activity, CropImageActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, imageUri)
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options)
        cropIntent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle)

        startActivityForResult(cropIntent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
    }

    fun loadThumbnail() {
        // Keyed by a FileCoverSource of the cover source, and shows the default thumb while
        // loading and on error.
        BindingAdapters.loadImage(
            ivThumb,
            editMedia.coverSource,
            keyProvider = editMedia.coverSource?.run { FileCoverSource(this) },
            placeholder = R.drawable.ic_default_thumb,
            error = R.drawable.ic_default_thumb
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must exist before bindEditMedia runs, and bindEditMedia is first called from
        // onActivityCreated.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_media_edit,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the listener here means saveMedia cannot reach the parent once the fragment is
        // destroyed.
        listener = null
    }

    override fun getTheme(): Int {
        // Same full-screen alert style that onCreateDialog passes to the builder.
        return R.style.AppTheme_Alert_FullScreen
    }

    fun updateBackground() {
        // With no cover source, the currently playing media's artwork fills the background; if
        // there is none, the background is left as it was.
        if (editMedia.coverSource != null) {
            MediaThemeUtils.loadArtworkSafely(ivBackground, editMedia)
        } else {
            MediaRepository.currentMediaLiveData.value?.run {
                MediaThemeUtils.loadArtworkSafely(ivBackground, this)
            }
        }
    }
}

// The dialog's views, looked up in its layout (fragment_media_edit).
private val MediaEditFragment.etTitle: EditText get() = requireView().findViewById(R.id.etTitle)
/**
 * Each access calls findViewById again through requireView, so it throws once the view is gone and
 * caches nothing.
 */
private val MediaEditFragment.etArtist: EditText get() = requireView().findViewById(R.id.etArtist)
private val MediaEditFragment.etAlbum: EditText get() = requireView().findViewById(R.id.etAlbum)
private val MediaEditFragment.etGenre: EditText get() = requireView().findViewById(R.id.etGenre)
private val MediaEditFragment.ivThumb: ImageView get() = requireView().findViewById(R.id.ivThumb)
private val MediaEditFragment.ivBackground: ImageView get() = requireView().findViewById(R.id.ivBackground)
private val MediaEditFragment.btnDone: Button get() = requireView().findViewById(R.id.btnDone)
private val MediaEditFragment.btnDownload: Button get() = requireView().findViewById(R.id.btnDownload)
