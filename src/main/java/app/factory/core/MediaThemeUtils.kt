/*
 * Central theming and library helper object: it keeps the current theme and the dynamic-theme
 * flag, turns song palettes into background and accent colours, loads blurred artwork into image
 * views, and groups songs into albums and genres. updateThemeColor writes both themeColorUpdate
 * and useDynamicTheme. getThemeColor, resolveBackgroundColor and applyArtwork then read that
 * shared state, so colours and artwork follow the last update. Artwork loading runs from
 * applyArtwork through createArtworkRequest and resolveBackgroundColor into the private Glide
 * loader. groupAlbums and groupGenres each bucket non-cloud songs, build one model per bucket with
 * totals and a cover sample, and sort the result by name.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import app.util.preferenceStore
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.ArrayMap
import android.util.Patterns
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MutableLiveData
import app.equalizer.Settings
import app.extensions.adjustColorContrast
import app.extensions.adjustGradientColor
import app.extensions.darkenColor
import app.extensions.hasEnoughContrast
import app.extensions.isDarkColor
import app.extensions.sortByName
import app.image.transform.BlurTransformation
import app.promotion.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.code.app.sheetview.SheetView
import com.code.domain.app.model.AudioEmbeddedCover
import com.code.domain.app.model.EqualizerSettings
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaGenre
import com.code.domain.app.model.MediaPlaylist
import com.code.domain.app.model.ThemeColor
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import app.logging.Timber
import unnamed.AlbumTitleSelector
import java.util.LinkedList
import java.util.regex.Pattern

object MediaThemeUtils {

    /**
     * Chosen at random once, when the object is first initialised, so the same one of the four
     * drawables serves as the fallback, backdrop and tag model for the rest of the process.
     */
    val defaultArtworkRes: Int =
        arrayListOf(
            R.drawable.default_artwork,
            R.drawable.default_artwork_2,
            R.drawable.default_artwork_3,
            R.drawable.default_artwork_4
        ).random()

    /**
     * Null until updateThemeColor first runs; getThemeColor then falls back to a default
     * ThemeColor().
     */
    val themeColorUpdate = MutableLiveData<ThemeColor>()

    /** Thumbnails of the notification and lock screen: cropped to the centre, the default artwork when there is none. */
    val defaultThumbnailOptions: RequestOptions
        get() = RequestOptions().centerCrop().error(defaultArtworkRes)

    /** The lock-screen artwork transform (blurred, cropped). */
    fun buildBlurred(context: Context, sampleSize: Int, blurStrength: Int, colorIntensity: Int): Transformation<Bitmap> =
        createArtworkTransform(context, sampleSize, blurStrength, colorIntensity)

    /**
     * Loads the artwork into the view: the placeholder while it loads, the blurred backdrop as its thumbnail, and the
     * fallback artwork when the model fails.
     */
    private fun ImageLoader.loadImage(
        imageView: ImageView,
        model: Any?,
        placeholderDrawable: Drawable,
        fallbackDrawable: ArtworkFallback,
        transform: Transformation<Bitmap>,
        backdropTransform: com.bumptech.glide.RequestBuilder<Drawable>
    ) {
        // The error request loads the fallback model with the same transform, so a failed load
        // still looks blurred and cropped. The thumbnail request shows the blurred default-artwork
        // backdrop until the main model arrives.
        Glide.with(imageView)
            .load(model)
            .placeholder(placeholderDrawable)
            .thumbnail(backdropTransform)
            .error(Glide.with(imageView).load(fallbackDrawable.model).apply(RequestOptions.bitmapTransform(transform)))
            .apply(RequestOptions.bitmapTransform(transform))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    /**
     * Starts true and is overwritten by each updateThemeColor call. When false, applyArtwork shows
     * the theme gradient instead of artwork, and resolveBackgroundColor ignores song palettes
     * unless forceDark is set.
     */
    var useDynamicTheme: Boolean = true


    @JvmStatic
    fun buildArtworkRequest(
        context: Context,
        data: MediaData?
    ): Transformation<Bitmap> {
        // The value handed on as blurStrength is the resolved background colour: semi-transparent
        // (alpha 0x99) under the dynamic theme and opaque (0xFF) otherwise. Colour intensity is
        // fixed at 16 and sample size at 4.
        return createArtworkRequest(
            context = context,
            data = data,
            sampleSize = 4,
            blurStrength = resolveBackgroundColor(
                context,
                data,
                Color.DKGRAY,
                if (useDynamicTheme) 0x99 else 0xFF
            ),
            colorIntensity = 16
        )
    }


    /**
     * Picks colorDark's background, then colorDominant's, then colorVibrant's, and finally the
     * opaque theme start colour. Any alpha the picked colour had is replaced by the alpha
     * argument.
     */
    fun resolveBackgroundColor(
        context: Context,
        data: MediaData?,
        darkenFactor: Int = 0,
        alpha: Int = 0x88,
        forceDark: Boolean = false
    ): Int {
        val color = if (useDynamicTheme || forceDark) {
            var dynamicColor = (data?.colorDark ?: data?.colorDominant)?.background
                ?: data?.colorVibrant?.background
                ?: ColorUtils.setAlphaComponent(context.getThemeColor().startColor, 0xFF)

            // Darken colors that white content would not stand out on
            if (!hasEnoughContrast(Color.WHITE, dynamicColor)) {
                // Darkened by the factor 0.68f only when the contrast check fails, so colours that
                // already carry white text keep their hue unchanged.
                dynamicColor = darkenColor(dynamicColor, 0.68f)
            }
            dynamicColor
        } else {
            ColorUtils.setAlphaComponent(context.getThemeColor().startColor, 0xFF)
        }

        // Alpha 0x88 (136 of 255) gives a colour about 53% opaque; 0xFF makes it fully opaque.
        return ColorUtils.setAlphaComponent(color, alpha)
    }

    /**
     * Background colour for a theme (the current theme when null): its opaque start colour, darkened where white
     * content would not stand out, with the given alpha.
     */
    fun resolveBackgroundColor(
        context: Context,
        theme: com.code.domain.app.model.ThemeColor?,
        darkenFactor: Int = 0,
        alpha: Int = 0x88
    ): Int {
        // The theme's start colour is made opaque before the contrast test, so a translucent theme
        // colour is judged as it would look when fully drawn.
        var color = ColorUtils.setAlphaComponent((theme ?: context.getThemeColor()).startColor, 0xFF)
        if (!hasEnoughContrast(Color.WHITE, color)) {
            color = darkenColor(color, 0.68f)
        }
        return ColorUtils.setAlphaComponent(color, alpha)
    }


    /**
     * Songs from the cloud and songs without an album id are skipped. Each album takes its title
     * from the first song seen with that id, and a null title becomes an empty string.
     */
    fun groupAlbums(
        mediaFileList: List<MediaData>
    ): ArrayList<MediaAlbum> {

        val albumList = LinkedList<MediaAlbum>()

        // SparseArray keeps its int keys in ascending order, so albums are built in id order
        // before the final sort by name.
        val map = SparseArray<Pair<String, LinkedList<MediaData>>>()

        for (item in mediaFileList) {
            if (item.isCloudFile) continue

            val albumId = item.albumId?.toInt() ?: continue
            val pair = map.get(albumId) ?: run {
                Pair(item.album ?: "", LinkedList<MediaData>()).also {
                    map.put(albumId, it)
                }
            }

            pair.second.add(item)
        }

        for (i in 0 until map.size()) {
            val id = map.keyAt(i)
            val pair = map.valueAt(i)

            val album = MediaAlbum(id, pair.first)

            // The bucket is copied into a new ArrayList before onMediaListChanged, so the album
            // does not share the LinkedList used while grouping.
            album.mediaList = ArrayList(pair.second)
            album.onMediaListChanged(album.mediaList)

            // Each song's duration is converted to Int before summing, so the album duration is an
            // Int total.
            album.duration = album.mediaList.sumOf { it.songDuration.toInt() }

            // The subtitle is the first artist of the first song, or null when that song lists no
            // artists.
            album.subtitle = album.mediaList.firstOrNull()
                ?.artistList
                ?.firstOrNull()

            pair.second.firstOrNull()?.let { sample ->
                album.apply {
                    // An album custom cover wins. Otherwise an embedded cover is rebuilt from the
                    // sample song's url, artwork flag and modification time, and any other cover
                    // type is kept as it is.
                    coverImage = sample.albumCustomCover
                        ?: sample.coverImage.let { cover ->
                            if (cover is AudioEmbeddedCover) {
                                AudioEmbeddedCover(
                                    sample.url,
                                    sample.containsArtwork,
                                    sample.modifiedAt
                                )
                            } else {
                                cover
                            }
                        }

                    // coverDefault is always the embedded cover of the sample song, whatever
                    // coverImage ended up being.
                    coverDefault = AudioEmbeddedCover(
                        sample.url,
                        sample.containsArtwork,
                        sample.modifiedAt
                    )

                    bgMedia = sample
                }
            }

            albumList.add(album)
        }

        // Ordering depends on the title that AlbumTitleSelector.DEFAULT_SELECTOR extracts from
        // each album.
        sortByName(albumList, AlbumTitleSelector.DEFAULT_SELECTOR)

        return ArrayList(albumList)
    }

    /**
     * A song listed under several genres is added to every one of them. Cloud songs and songs
     * whose genres are null are skipped.
     */
    fun groupGenres(
        context: Context,
        mediaFileList: List<MediaData>
    ): ArrayList<MediaGenre> {

        val genreList = LinkedList<MediaGenre>()

        val map = ArrayMap<String, LinkedList<MediaData>>()

        for (item in mediaFileList) {
            if (item.isCloudFile) continue

            val genres = item.genres ?: continue

            for (genre in genres) {
                map.getOrPut(genre) { LinkedList() }.add(item)
            }
        }

        for ((label, items) in map) {
            // An empty genre label is shown under the localized unknown-track string. This
            // renaming happens per bucket, so an empty label and a label equal to that string
            // still produce two separate genres.
            val name = label.ifEmpty {
                context.getString(R.string.exo_track_unknown)
            }

            val genre = MediaGenre(name)
            val list = ArrayList(items)

            genre.mediaList = list
            genre.onMediaListChanged(list)

            // Both totals are reset to zero before accumulating, so the values on a freshly built
            // genre start from zero.
            genre.duration = 0L
            genre.topPlayedCount = 0

            for (media in list) {
                genre.duration += media.songDuration
            }

            // Sum the plays of the ten most played songs
            val sorted = list.sortedByDescending { it.playedCount }
            // With plays of 50, 30 and 5, the total is 85. A genre with fewer than ten songs sums
            // all of them.
            for (top in sorted.take(10)) {
                genre.topPlayedCount += top.playedCount
            }

            // The first song carrying any palette colour becomes the genre's art and background
            // media. When there is none, both stay null and genreArt is an empty string.
            val sample = list.firstOrNull {
                it.colorDark != null ||
                        it.colorDominant != null ||
                        it.colorVibrant != null
            }

            genre.mediaArt = sample
            genre.genreArt = sample?.getArtworkModel() ?: ""
            genre.bgMedia = genre.mediaArt

            genreList.add(genre)
        }

        // Sorted by the names that GenreNameMapper supplies.
        sortByName(genreList, GenreNameMapper)

        return ArrayList(genreList)
    }


    /**
     * Artists named exactly "<unknown>" are left out. At most twelve artists are returned, highest
     * score first.
     */
    fun getTopArtists(artistList: List<MediaArtist>): List<MediaArtist> {
        val result = ArrayList<Pair<MediaArtist, Int>>()

        for (artist in artistList) {
            if (artist.name == "<unknown>") continue

            // Score an artist by the plays of the songs they sing on
            val score = artist.mediaList.sumOf {
                // Only songs whose singer text contains the artist's name count. Two such songs
                // played 4 and 6 times score 10, and the artist's other songs add nothing.
                if (it.singer?.contains(artist.name) == true) it.playedCount else 0
            }

            result.add(artist to score)
        }

        if (result.size > 1) {
            // sortWith is stable, so artists with equal scores keep their input order.
            result.sortWith(compareByDescending { it.second })
        }

        return result.take(12).map { it.first }
    }

    fun createTopArtistsPlaylist(resources: Resources): MediaPlaylist {
        val title = resources.getString(R.string.default_playlist_top_artists)
        return MediaPlaylist(title).apply {
            // The string resource id doubles as the playlist id, so every call yields the same
            // fixed id.
            id = R.string.default_playlist_top_artists.toLong()
            isSmartPlaylist = true
            isButtonList = true
        }
    }


    /**
     * The primary colour prefers the vibrant palette, while the text colour prefers the dark one.
     * Each falls back to the theme start colour when that colour is non-zero, and finally to
     * baseColor or black respectively.
     */
    fun resolveAdjustedColor(
        context: Context,
        data: MediaData?,
        baseColor: Int = ColorUtils.setAlphaComponent(0x9B0493, 0xFF)
    ): Int {

        val primary = (data?.colorVibrant ?: data?.colorDominant)?.background
            ?: data?.colorDark?.background
            ?: context.getThemeColor().startColor
                .takeIf { it != 0 }
                ?.let { ColorUtils.setAlphaComponent(it, 0xFF) }
            ?: baseColor

        val text = (data?.colorDark ?: data?.colorDominant)?.background
            ?: data?.colorVibrant?.background
            ?: context.getThemeColor().startColor
                .takeIf { it != 0 }
                ?.let { ColorUtils.setAlphaComponent(it, 0xFF) }
            ?: Color.BLACK

        val isDark = isDarkColor(text)

        // The primary colour is returned unchanged when it already contrasts with the text colour.
        // Otherwise it is adjusted with a factor of 0.6 against dark text and 1.8 against light
        // text.
        return when {
            hasEnoughContrast(primary, text) -> primary
            isDark -> adjustColorContrast(primary, text, 0.6f)
            else -> adjustColorContrast(primary, text, 1.8f)
        }
    }


    fun createGradientDrawable(
        themeColor: ThemeColor
    ): Drawable = GradientDrawable().apply {
        // The gradient runs from bottom-left to top-right with two stops, or three when the theme
        // has a midColor. Every stop passes through adjustGradientColor.
        gradientType = GradientDrawable.LINEAR_GRADIENT
        orientation = GradientDrawable.Orientation.BL_TR

        colors = listOfNotNull(
            adjustGradientColor(themeColor.startColor),
            themeColor.midColor?.let { adjustGradientColor(it) },
            adjustGradientColor(themeColor.endColor)
        ).toIntArray()
    }

    fun createArtworkTransform(
        context: Context,
        sampleSize: Int,
        blurStrength: Int,
        colorIntensity: Int
    ): Transformation<Bitmap> {
        // The crop runs before the blur. The arguments are passed to BlurTransformation in the
        // order colorIntensity, blurStrength, sampleSize, which differs from this method's
        // parameter order.
        return MultiTransformation(
            CenterCrop(),
            BlurTransformation(
                context,
                colorIntensity,
                blurStrength,
                sampleSize
            )
        )
    }

    fun createArtworkRequest(
        context: Context,
        data: MediaData?,
        sampleSize: Int = 4,
        blurStrength: Int? = null,
        colorIntensity: Int = 0x19
    ): Transformation<Bitmap> {
        // When blurStrength is null, the value passed in its place is resolveBackgroundColor's
        // result at its default alpha of 0x88.
        return MultiTransformation(
            CenterCrop(),
            BlurTransformation(
                context,
                colorIntensity,
                blurStrength
                    ?: resolveBackgroundColor(context, data, darkenFactor = 0),
                sampleSize
            )
        )
    }

    /**
     * Only the first clip item is read. Text that fully matches Patterns.WEB_URL is returned as it
     * is. Otherwise the first substring starting with an http, https, ftp, gopher, telnet or file
     * scheme is returned, provided it also passes Patterns.WEB_URL; in every other case the result
     * is null.
     */
    fun getClipboardUrl(context: Context): String? {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = cm?.primaryClip

        if (clip != null && clip.itemCount > 0) {
            var text = clip.getItemAt(0).text?.toString()

            if (text != null) {
                if (!Patterns.WEB_URL.matcher(text).matches()) {
                    val urls = ArrayList<String>()
                    val matcher = Pattern.compile(
                        "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;\$()~_?+-=\\\\.&]*)",
                        Pattern.CASE_INSENSITIVE
                    ).matcher(text)

                    while (matcher.find()) {
                        urls.add(text.substring(matcher.start(0), matcher.end(0)))
                    }

                    // A null result covers both no scheme-prefixed substring being found and the
                    // first one failing the stricter WEB_URL check. Later matches are never tried.
                    if (urls.isEmpty() || !Patterns.WEB_URL.matcher(urls[0]).matches()) {
                        return null
                    }

                    text = urls[0]
                }

                return text
            }
        }

        return null
    }


    fun getThemeDrawable(context: Context): Drawable =
        createGradientDrawable(context.getThemeColor())

    /**
     * Builds a fresh snapshot of the equalizer Settings values at call time. The seekbar positions
     * are converted into an array.
     */
    fun getEqualizerSettings(): EqualizerSettings {
        return EqualizerSettings().apply {
            seekbarPos = Settings.seekbarpos.toTypedArray()
            bassStrength = Settings.bassStrength
            virtualizerStrength = Settings.virtualizerStrength
            presetPos = Settings.presetPos
            reverbPreset = Settings.reverbPreset
            enable = Settings.isEqualizerEnabled
        }
    }

    fun getPlayerLayoutIds(): ArrayList<Int> {
        // Eight player layouts are listed in a fixed order, so a caller's position in this list
        // maps to the same layout on every call.
        return arrayListOf(
            R.layout.layout_player_view_1,
            R.layout.layout_player_view_2,
            R.layout.layout_player_view_3,
            R.layout.layout_player_view_4,
            R.layout.layout_player_view_5,
            R.layout.layout_player_view_6,
            R.layout.layout_player_view_7,
            R.layout.layout_player_view_8
        )
    }

    fun createSheetView(activity: androidx.fragment.app.FragmentActivity): SheetView {
        return SheetView.create(activity).apply {
            // The sheet is tinted with the current song's opaque background colour, or the opaque
            // theme colour when nothing is playing. The alpha of 234 is then applied through
            // setBackgroundAlpha.
            setBackgroundTint(
                resolveBackgroundColor(
                    activity,
                    MusicPlayerHelper.currentMedia.value,
                    Color.DKGRAY,
                    0xFF
                )
            )
            setBackgroundAlpha(234)
        }
    }

    fun Context.getThemeColor(): ThemeColor {
        return when {
            // The universal dark theme overrides any saved theme whenever system dark sync
            // applies.
            isSystemDarkThemeSynced() -> ThemeColor.getUniversalDark()
            else -> themeColorUpdate.value ?: ThemeColor()
        }
    }

    fun Context.isPlayingAnimationEnabled(): Boolean =
        preferenceStore()
            .preferences
            .getBoolean(getString(R.string.pref_key_playing_animation), true)

    /**
     * Returns true only when the sync preference is on and either the app configuration or the
     * system configuration is in night mode.
     */
    fun Context.isSystemDarkThemeSynced(): Boolean {
        val preferences =
            preferenceStore().preferences

        val enabled =
            preferences.getBoolean("system_them_sync", false)

        val appDark =
            (resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES

        val systemDark =
            (Resources.getSystem().configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES

        return enabled && (appDark || systemDark)
    }


    fun Context.updateThemeColor(forceDark: Boolean = false) {
        val preferences =
            preferenceStore().preferences

        // MutableLiveData.value must be set on the main thread. useDynamicTheme is assigned inside
        // the branch before the new value is stored, so observers already see the updated flag.
        themeColorUpdate.value =
            if (forceDark || isSystemDarkThemeSynced()) {
                // Dynamic theming is switched off whenever the dark theme is forced or synced.
                useDynamicTheme = false
                ThemeColor.getUniversalDark()
            } else {
                useDynamicTheme =
                    preferences.getBoolean("use_dynamic_theme", true)

                // The saved name matches a theme either exactly or by starting with that theme's
                // name, case-sensitively. The first match in getAllThemes order wins, and a
                // missing name or no match gives ThemeColor().
                preferences.getString("default_theme_color", null)
                    ?.let { savedThemeName ->
                        ThemeColor.getAllThemes().firstOrNull {
                            savedThemeName == it.name ||
                                    savedThemeName.startsWith(it.name, false)
                        }
                    } ?: ThemeColor()
            }
    }


    /** loadArtworkSafely for callers that pass the view as an argument. */
    @JvmName("loadArtworkSafelyInto")
    fun loadArtworkSafely(view: ImageView, data: MediaData?) = view.loadArtworkSafely(data)

    /**
     * Any Throwable raised while starting the load is logged at debug level and swallowed, so the
     * view keeps whatever it showed before.
     */
    fun ImageView.loadArtworkSafely(data: MediaData?) {
        try {
            applyArtwork(data)
        } catch (e: Throwable) {
            Timber.d(e)
        }
    }


    fun ImageView.applyArtwork(
        data: MediaData?,
        artwork: Any? = null
    ) {


        // An explicit artwork takes priority, then the song's artwork model, then the default
        // drawable.
        val model = artwork ?: data?.getArtworkModel() ?: defaultArtworkRes


        // Skip reloading when the same artwork and theme are already shown
        val tag = "$model#${data?.modifiedAt ?: 0}#$useDynamicTheme#${context.getThemeColor()}"
        if (getTag() == tag) return
        setTag(tag)


        // Without the dynamic theme the view shows the theme gradient over the resolved background
        // colour, and no artwork is loaded.
        if (!useDynamicTheme) {
            Glide.with(this)
                .load(getThemeDrawable(context))
                .placeholder(ColorDrawable().apply {
                    color = resolveBackgroundColor(context, data, darkenFactor = 0)
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
            return
        }


        ImageLoader.loadImage(
            imageView = this,
            model = model,
            placeholderDrawable = ColorDrawable().apply {
                // For explicit artwork the placeholder is black at alpha 0x40, and the same colour
                // is passed on as blurStrength. Otherwise the song's background colour is used and
                // blurStrength is left null.
                color = if (artwork != null) {
                    ColorUtils.setAlphaComponent(Color.BLACK, 0x40)
                } else {
                    resolveBackgroundColor(context, data, darkenFactor = 0)
                }
            },
            fallbackDrawable = ArtworkFallback(artwork ?: data?.getArtworkModel() ?: defaultArtworkRes),
            transform = createArtworkRequest(
                context = context,
                data = data,
                blurStrength = if (artwork != null) ColorUtils.setAlphaComponent(Color.BLACK, 0x40) else null
            ),
            backdropTransform = Glide.with(context)
                .load(defaultArtworkRes)
                .apply(RequestOptions.bitmapTransform(createArtworkRequest(context, data)))
                .placeholder(ColorDrawable().apply {
                    color = resolveBackgroundColor(context, data, 0)
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
        )
    }


    /**
     * Tints the bg_dialog drawable with the current song's opaque background colour and sets it as
     * the window background. Nothing happens when the dialog has no window yet or the drawable
     * cannot be loaded.
     */
    fun androidx.appcompat.app.AlertDialog.applyDialogBackground() {
        window?.let { dialogWindow ->
            val drawable =
                ContextCompat.getDrawable(dialogWindow.context, R.drawable.bg_dialog)

            drawable?.let {
                val tintedDrawable =
                    dialogWindow.context.run {
                        it.apply {
                            setTint(
                                resolveBackgroundColor(
                                    dialogWindow.context,
                                    MusicPlayerHelper.currentMedia.value,
                                    alpha = 0xFF
                                )
                            )
                        }
                    }

                dialogWindow.setBackgroundDrawable(tintedDrawable)
            }
        }
    }

    // Names the queue screen (and the list details) use.
    val themeColor: MutableLiveData<ThemeColor> get() = themeColorUpdate

    /**
     * Reads the playing-animation preference, which defaults to true.
     */
    fun isAnimationEnabled(context: Context): Boolean = context.isPlayingAnimationEnabled()

    /** The item's accent colour (its palette adjusted against its text colour). */
    fun accentColor(context: Context, data: MediaData?): Int = resolveAdjustedColor(context, data)

    /** The item's accent colour, or defaultColor when the item has no palette. */
    fun accentColorOrDefault(context: Context, data: MediaData?, defaultColor: Int): Int =
        if (data?.colorVibrant == null && data?.colorDominant == null && data?.colorDark == null) defaultColor
        else resolveAdjustedColor(context, data, defaultColor)

    /**
     * Same palette-based background as resolveBackgroundColor; only the alpha can be changed.
     */
    fun backgroundColor(context: Context, data: MediaData?, alpha: Int = 0x88): Int =
        resolveBackgroundColor(context, data, alpha = alpha)

    /**
     * Delegates with the arguments unchanged.
     */
    fun showSnackbar(view: View, message: String, action: CharSequence, duration: Int, actionCallback: () -> Unit) =
        showThemedSnackbar(view, message, action, duration, actionCallback)

    /**
     * The snackbar is anchored to the same view it is shown on. Its colours follow the current
     * song's palette only while a song is set; otherwise the Material defaults stay.
     */
    fun showThemedSnackbar(
        view: View,
        message: String,
        action: CharSequence,
        duration: Int,
        actionCallback: () -> Unit
    ) {
        val snackbar =
            Snackbar.make(view, message, duration)

        snackbar.setAction(action) {
            actionCallback()
        }

        snackbar.setAnchorView(view)

        val mediaData =
            MusicPlayerHelper.currentMedia.value

        mediaData?.let {
            // The background comes from the vibrant palette, then the dominant one, falling back
            // to DKGRAY. The message uses that palette's body text colour, falling back to white.
            val bgColor =
                (it.colorVibrant ?: it.colorDominant)
                    ?.background ?: Color.DKGRAY

            snackbar.view.backgroundTintList =
                ColorStateList.valueOf(bgColor)

            val textColor =
                (it.colorVibrant ?: it.colorDominant)
                    ?.bodyTextColor ?: Color.WHITE

            ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                .messageView.setTextColor(textColor)

            // The action colour comes from the vibrant title colour, then the dominant one, then
            // white. The vibrant title colour is used whenever it is present, even if the
            // background came from the dominant palette.
            val actionColor =
                it.colorVibrant?.titleTextColor
                    ?: it.colorDominant?.titleTextColor
                    ?: Color.WHITE

            ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                .actionView.setTextColor(actionColor)
        }

        // Shown in every case, whether or not the palette colours were applied.
        snackbar.show()
    }
}
