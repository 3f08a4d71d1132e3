/*
 * A full-screen, non-cancelable dialog for editing a title and a cover image, reporting both
 * through EditListener.onSave. Arguments read in onActivityCreated set the baseline title, the
 * preset cover and the default cover. The cover sheet offers a gallery pick (request 200, then
 * crop request 203), a URL download that is also cropped, a search dialog whose chosen result
 * downloads without cropping, and removal. Every route changes coverPath or useDefaultCover and
 * then calls updateThumbnail. Done validates the title before saving; Back with unsaved changes
 * asks through SaveChangesDialogSetup.
 */
package app.search.info

import app.util.getArgument
import app.util.showAlertDialog
import app.util.showToast
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.search.ImageAction
import app.search.SearchInteractor
import app.factory.core.FileCoverSource
import app.factory.core.MediaThemeUtils
import com.code.app.factory.core.MusicPlayerHelper
import app.image.BindingAdapters
import app.promotion.DisplayUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.ui.layout.DialogFactory
import app.ui.layout.LoadingDialog
import com.code.domain.app.model.SearchResult
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import javax.inject.Inject
import app.logging.Timber
import dagger.android.support.DaggerAppCompatDialogFragment

class EditInfoFragment : DaggerAppCompatDialogFragment() {

    // region Interface
    interface EditListener {
        /**
         * Called only from onDoneClick with a non-empty title. cover is coverPath, which is null
         * when no new image was set or after removal; useDefaultCover is true once removal was
         * chosen.
         */
        fun onSave(title: String, cover: String?, useDefaultCover: Boolean)
    }
    // endregion

    // region Fields
    var coverPath: String? = null
    /**
     * Cleared in onDestroy. When it is null, Done still dismisses the dialog, but nothing is
     * saved.
     */
    var saveListener: EditListener? = null
    /**
     * Set only by the remove-image button and never reset. A later download sets coverPath without
     * clearing it, so onSave can receive a path and true together.
     */
    private var useDefaultCover = false
    /**
     * Replaced in onActivityCreated by the "preset_type" argument, with "artist" when that
     * argument is absent; it is passed to the search dialog as "search_type".
     */
    var searchType: String = "artist"
    /**
     * Holds the "preset_name" argument. It serves as the search query and as the baseline that
     * Back compares against the field to detect an edited title.
     */
    var title: String = ""
    /**
     * Any type is accepted, but only a String is checked for an image extension to offer removal.
     * It is shown when neither coverPath nor useDefaultCover applies.
     */
    var presetCover: Any? = null
    /**
     * Shown only after removal was chosen and while coverPath is null.
     */
    private var defaultCover: Any? = null

    /**
     * Runs cover downloads for downloadCoverFromUrl and is destroyed in onDestroy, so it is not
     * used after that.
     */
    @Inject
    lateinit var mediaTagInteractor: SearchInteractor

    // endregion

    // region Click Handlers

    object EmptyAction : () -> Unit { override operator fun invoke() {} }

    /**
     * Builds an option sheet with three fixed actions (gallery, URL download, info search), plus a
     * removal action that appears only for an image preset. Returns without a sheet when the
     * fragment has no activity.
     */
    fun onCoverClick(view: View) {
        val context = activity ?: return
        val sheetView = MediaThemeUtils.createSheetView(context).apply {
            setMessage("")
            addButtonRes(R.string.action_set_image, R.drawable.ic_image_black_24dp) {
                pickImageFromGallery()
            }
            addButtonRes(R.string.action_download_image, R.drawable.ic_file_download_black_24dp) {
                showDownloadImageDialog()
            }
            addButtonRes(R.string.action_download_info, R.drawable.ic_search_24px) {
                showSearchDialog()
            }
            if (presetCover is String) {
                // A String path qualifies by its extension. For example, "a/cover.jpg" maps to
                // "image/jpeg" and gets the button, while "song.mp3" maps to an audio type and
                // does not; an unknown extension yields null and no button.
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(presetCover as String).extension)
                if (mimeType?.startsWith("image/") == true) {
                    addButtonRes(R.string.action_remove_image, R.drawable.ic_remove_circle_outline_black_24dp) {
                        // Clearing coverPath as well makes updateThumbnail fall through to
                        // defaultCover, and makes Back see a change.
                        useDefaultCover = true
                        coverPath = null
                        updateThumbnail()
                    }
                }
            }
            addSpace(16.0f)
        }
        sheetView.show(null)
    }

    /**
     * Reads the live field, not the stored title. A missing field or empty text marks the field
     * with an error and shows a toast, leaving the dialog open. Otherwise it saves, then
     * dismisses. SaveChangesDialogSetup's Save button reaches the same path.
     */
    fun onDoneClick(view: View) {
        val title = this.view?.findViewById<EditText>(ViewIds.etTitle)?.text?.toString()
        if (title.isNullOrEmpty()) {
            this.view?.findViewById<EditText>(ViewIds.etTitle)?.error = getString(R.string.error_edit_name_empty)
            activity?.let { it.showToast(R.string.error_edit_name_empty) }
        } else {
            saveListener?.onSave(title, coverPath, useDefaultCover)
            this.dismiss()
        }
    }

    // endregion

    // region Search Dialog

    fun applySearchResult(result: SearchResult) {
        val context = activity ?: return
        // With no usable URL, the user gets a toast and nothing is downloaded.
        if (result.coverImage.isNullOrEmpty() && result.thumb.isNullOrEmpty()) {
            context.showToast(R.string.error_download_image_url_empty)
            return
        }
        // coverImage wins over thumb. For example, coverImage "" and thumb "t.png" downloads
        // "t.png". The image is downloaded with crop=false, so the file becomes coverPath
        // directly.
        val imageUrl = if (!result.coverImage.isNullOrEmpty()) result.coverImage else result.thumb
        imageUrl?.let { downloadCoverFromUrl(it, false) }
    }

    /**
     * Instantiates SearchFragment through the child FragmentManager's FragmentFactory, then passes
     * the current title and searchType as arguments. A picked result flows through
     * SearchResultForwarder and ChildSearchResultHandler into applySearchResult.
     */
    fun showSearchDialog() {
        val resultHandler = ChildSearchResultHandler(this)
        val className = SearchFragment::class.java.name
        val bundle = Bundle()
        bundle.putString("search_query", this.title)
        bundle.putString("search_type", this.searchType)
        // The bang operator throws if the class loader is null.
        val classLoader = Fragment::class.java.classLoader!!
        val fragment = childFragmentManager.fragmentFactory.instantiate(classLoader, className)
        fragment.arguments = bundle
        val searchDialog = fragment as SearchFragment
        searchDialog.show(childFragmentManager, "search_dialog")
        searchDialog.resultListener = SearchResultForwarder(resultHandler)
    }

    // endregion

    // region Download Image

    fun showDownloadImageDialog() {
        val context = activity ?: return
        // The edit dialog is prefilled with a URL from the clipboard, and WebUrlInputCallback
        // receives the entry. The window background takes a color resolved from the currently
        // playing media, or the fixed fallback value when nothing is current. A null dialog is
        // left untinted.
        DialogFactory.createEditDialog(context, R.string.title_dialog_download_image, R.string.message_download_image, R.string.hint_url, 208, MediaThemeUtils.getClipboardUrl(context), WebUrlInputCallback(this, context))?.let { dialog ->
            dialog.window?.decorView?.background = ColorDrawable(MusicPlayerHelper.currentMedia.value?.let { MediaThemeUtils.resolveBackgroundColor(context, it, -12303292, 240) } ?: -12303292)
        }
    }

    fun pickImageFromGallery() {
        val context = activity ?: return
        // Request code 200 is matched in onActivityResult, which sends the picked image on to
        // startCrop.
        startActivityForResult(CropImage.getPickImageChooserIntent(context), 200)
    }

    fun cropUri(context: Uri) {
        startCrop(context)
    }

    /**
     * Shows a loading dialog, then runs ImageAction through the interactor. The callback always
     * cancels and clears the loading dialog, logging any error from cancel. On failure it shows a
     * toast, logs, and stops. On success it either crops the file (the default, as for URL
     * downloads) or takes the path as the cover at once (search results). A null path without an
     * error still shows the success toast but changes nothing.
     */
    fun downloadCoverFromUrl(url: String, crop: Boolean = true) {
        val context = activity ?: return
        LoadingDialog.showWithCancel(context, getString(R.string.message_downloading), false, EmptyAction)
        mediaTagInteractor.execute<String>(
            ImageAction(url),
            callback = { path: String?, ex: Throwable? ->
                try { LoadingDialog.dialog?.cancel() } catch (e: Throwable) { Timber.error(e) }
                LoadingDialog.dialog = null
                if (ex != null) {
                    context.showToast(R.string.error_download_image)
                    Timber.error(ex)
                    return@execute
                }
                context.showToast(R.string.success_download_image)
                path?.let {
                    if (crop) { cropUri(Uri.fromFile(File(it))) }
                    else { coverPath = it; updateThumbnail() }
                }
            }
        )
    }

    /**
     * Despite its name, the parameter is the image Uri to crop. Builds 1:1 fixed-ratio rectangle
     * options and starts CropImageActivity with request 203, placing the source and options in a
     * bundle under the extra keys shown.
     */
    fun startCrop(context: Uri) {
        val ctx = activity ?: return
        val options = CropImageOptions().apply {
            cropShape = CropImageView.CropShape.RECTANGLE
            aspectRatioX = 1; aspectRatioY = 1
            fixAspectRatio = true; fixAspectRatio = true
            // validate checks the options before they are parcelled into the intent.
            validate()
        }
        val intent = Intent()
        intent.setClass(ctx, CropImageActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", context)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
        startActivityForResult(intent, 203)
    }

    /**
     * Precedence is coverPath, then defaultCover when removal was chosen, then presetCover. A null
     * result gets no cache key and falls back to the default thumb drawable. requireView throws if
     * no view exists.
     */
    private fun updateThumbnail() {
        val imageData = coverPath ?: if (useDefaultCover) defaultCover else presetCover
        this.requireView().findViewById<ImageView>(ViewIds.ivThumb)!!.let { imageView ->
            BindingAdapters.loadImage(
                imageView, imageData,
                keyProvider = imageData?.let { FileCoverSource(it) },
                error = R.drawable.ic_default_thumb,
                placeholder = R.drawable.ic_default_thumb
            )
        }
    }

    // endregion

    // region Dialog Override

    override fun getTheme(): Int = R.style.AppTheme_Alert_FullScreen

    /**
     * The dialog is non-cancelable, so Back is handled only by the key listener below. The
     * fragment's own view is supplied separately through onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themeWrapper = ContextThemeWrapper(activity, R.style.AppTheme_Alert_FullScreen)
        val builder = AlertDialog.Builder(themeWrapper, R.style.AppTheme_Alert_FullScreen)
        builder.setCancelable(false)
        val dialog = builder.create()
        // Created now, so the alert layout is in before the fragment's view replaces it as the content.
        dialog.create()
        dialog.window?.let { window ->
            // let the window take focus and the soft keyboard
            window.clearFlags(131080)
            // Flags are applied to the window before makeBarsTransparent adjusts the system bars.
            window.addFlags(Int.MIN_VALUE)
            window.setLayout(-1, -1)
            DisplayUtils.makeBarsTransparent(window)
        }
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back first pops the child back stack, such as a pushed search screen, and
                    // consumes the event only if a pop happened.
                    if (event.action == KeyEvent.ACTION_UP && childFragmentManager.backStackEntryCount > 0 && childFragmentManager.popBackStackImmediate()) {
                        return true
                    }
                }
                // Key downs and every non-Back key fall through unhandled.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) {
                    return false
                }
                // Only a Back release reaching here goes through the unsaved-changes
                // check.
                val title = this@EditInfoFragment.title
                val currentTitle = view?.findViewById<EditText>(ViewIds.etTitle)?.text?.toString()
                // Nothing changed means the title equals the field, no removal, and no new path.
                // Returning false then leaves Back to the dialog, which does not cancel.
                if (title == currentTitle && !useDefaultCover && coverPath == null) {
                    return false
                }
                // With changes, the save prompt is shown and the event is consumed, even when no
                // context is available.
                context?.let { ctx ->
                    ctx.showAlertDialog(SaveChangesDialogSetup(this@EditInfoFragment))
                }
                return true
            }
        })
        return dialog
    }

    /**
     * Arguments are read before updateThumbnail and setText because both use them. The thumbnail
     * and Done button receive their click adapters here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.title = getArgument<Any>("preset_name") as String? ?: ""
        this.presetCover = getArgument<Any>("preset_cover")
        this.searchType = getArgument<Any>("preset_type") as String? ?: "artist"
        this.defaultCover = getArgument<Any>("preset_cover_default")
        requireView().findViewById<ImageView>(ViewIds.ivThumb)!!.setOnClickListener(CoverClickAdapter(this))
        requireView().findViewById<Button>(ViewIds.btnDone)!!.setOnClickListener(DoneClickAdapter(this))
        updateThumbnail()
        requireView().findViewById<EditText>(ViewIds.etTitle)?.setText(title)
        // The background artwork is loaded only while some media is current.
        MusicPlayerHelper.currentMedia.value?.let {
            requireView().findViewById<ImageView>(ViewIds.ivBackground)!!.let { view ->
                MediaThemeUtils.loadArtworkSafely(view, it)
            }
        }
    }

    /**
     * Code 200 with RESULT_OK starts a crop of the picked Uri. Code 203 with RESULT_OK takes the
     * crop result's file path as coverPath. Code 203 with result 204 shows a crop error toast.
     * Cancelled picks and any other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val context = this.context ?: return
        if (requestCode == 200 && resultCode == RESULT_OK) {
            startCrop(CropImage.getPickImageResultUri(context, data))
        } else if (requestCode == 203) {
            val cropResult = data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
            if (resultCode == RESULT_OK) {
                // The bang operator throws if RESULT_OK arrives without the result extra.
                coverPath = cropResult!!.uri.path
                updateThumbnail()
            } else if (resultCode == 204) {
                val activity = this.getActivity()
                val activityCtx = activity ?: return
                activityCtx.showToast(R.string.error_crop_image)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false inflates the layout without attaching it, which leaves attaching to the
        // dialog fragment.
        return inflater.inflate(R.layout.fragment_simple_edit_info, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the listener ends the reference to the caller, and the interactor's destroy
        // ends its use.
        this.saveListener = null
        this.mediaTagInteractor.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion
}
