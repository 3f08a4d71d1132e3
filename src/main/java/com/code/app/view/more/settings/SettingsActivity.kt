/*
 * Hosts the app's settings screen: the activity applies the saved night mode and locale before
 * inflating, styles the system bars and toolbar, and shows the current media's artwork as a
 * background that follows MediaRepository.currentMedia. SettingsFragment binds preference
 * summaries and click handlers, launches the ringtone picker and the storage chooser, and rebuilds
 * a download config file whenever a download-related key changes. Activity results first go to
 * activityResultHandler and otherwise to super, while the fragment handles the ringtone codes 1234
 * and 1235 itself. Both classes register SharedPreferences listeners in onCreate and unregister
 * them in onDestroy.
 */
package com.code.app.view.more.settings

import app.util.preferenceStore
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.ListPreference
import unnamed.PreferenceChangeHandler
import unnamed.SettingsPreferenceListener

import com.code.app.MainApplication
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R

import androidx.preference.PreferenceFragmentCompat

import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.disposables.Disposable

import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.download.inject.DownloadManager
import app.download.inject.ResourceIds
import app.download.control.DownloadEnvironment
import app.download.control.DownloadMarker
import app.download.control.LoadConfigTask
import app.res.permission.StorageAccess
import app.res.permission.StorageMarker
import app.promotion.DisplayUtils
import app.promotion.PermissionRequestCallback
import app.promotion.StorageChooserCallback
import com.code.app.utils.SystemBarUtils as SystemBarStyler
import app.promotion.ThemeUtils
import app.view.base.Navigator
import com.media.app.view.widget.ViewInsets
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.blacklist.BlacklistFragment
import app.settings.listeners.FragmentListenerSetter
import app.settings.listeners.ListPreferenceSummaryListener
import app.settings.listeners.PreferenceStringSaver


import java.io.File
import java.util.HashMap
import java.util.Locale
import app.logging.Timber

/**
 * Settings activity that also serves as a StorageMarker: its activityResultHandler gets the first
 * chance at every activity result and is dropped in onDestroy.
 */
class SettingsActivity : AppCompatActivity(), StorageMarker {
    /**
     * When non-null, this handler decides whether a result is consumed; it is set to null in
     * onDestroy so it is not kept past the activity's life.
     */
    override var activityResultHandler: StorageAccess? = null
    /**
     * Backing map for findCachedView; it stays null until the first lookup creates it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, so a
     * listener without a strong reference could be collected and stop firing. Only the status-bar
     * and navigation-bar shade keys trigger a repaint of the bar colors.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences: SharedPreferences?, key: String? ->
            if ((key == getString(R.string.pref_key_show_status_bar_color_shade))
                || (key == getString(R.string.pref_key_show_navigation_bar_color_shade))
            ) {
                SystemBarStyler.applyBarColors(this, true)
            }
        }

    /**
     * Wraps the base context with one localized from the app preferences, so that resources
     * resolve in the chosen language from the first lookup; the cast fails if the application is
     * not MainApplication.
     */
    override fun attachBaseContext(base: Context) {
        val application = base.applicationContext as MainApplication
        super.attachBaseContext(
            DisplayUtils.createLocalizedContext(
                base,
                application.preferences
            )
        )
    }

    /**
     * The handler returns true when it consumed the result; a null handler counts as false, so the
     * result falls through to super and from there to the fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isHandled = activityResultHandler?.handleActivityResult(
            this,
            requestCode,
            resultCode,
            data
        ) ?: false
        if (!isHandled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Order matters here: the night mode is applied on the delegate and the locale is set before
     * super.onCreate, so the first inflation already uses both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val application = applicationContext as MainApplication
        val mainSharedPrefs = application.preferences

        val themeMode = ThemeUtils.resolveThemeMode(this, mainSharedPrefs)

        DisplayUtils.createLocalizedContext(this, mainSharedPrefs)

        delegate.localNightMode = themeMode
        delegate.applyDayNight()

        // Reapplies the current default locale to this activity's resources through setAppLocale.
        setAppLocale(Locale.getDefault())

        super.onCreate(savedInstanceState)

        // Use the label declared for this activity as its title
        try {
            // Reads the label declared for this component; labelRes 0 means no label resource, and
            // the default title is then kept. A lookup failure is only logged.
            val info = packageManager.getActivityInfo(
                componentName,
                PackageManager.GET_META_DATA
            )
            if (info.labelRes != 0) {
                setTitle(info.labelRes)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.error(e)
        }

        setContentView(R.layout.activity_settings)

        // Registered after setContentView and paired with the unregister call in onDestroy.
        this.preferenceStore().preferences
            .registerOnSharedPreferenceChangeListener(preferenceListener)
        SystemBarStyler.applySystemBarStyle(this)
        // Pads the toolbar by the status bar height so that its content sits below the bar.
        ViewInsets.applyPadding(
            findCachedView(ViewIds.toolbar) as Toolbar,
            DisplayUtils.getStatusBarHeight((findCachedView(ViewIds.toolbar) as Toolbar).context)
        )

        (findCachedView(ViewIds.toolbar) as Toolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        (findCachedView(ViewIds.toolbar) as Toolbar).setNavigationOnClickListener { finish() }
        (findCachedView(ViewIds.toolbar) as Toolbar).title = this.getString(R.string.title_settings)

        (findCachedView(ViewIds.ivBackground) as ImageView?)?.let { it1 ->
            MediaThemeUtils.loadArtworkSafely(
                it1,
                MediaRepository.currentMedia.value
            )
        }

        // replace discards any fragment already restored into the container, so every onCreate,
        // including after recreate, ends up with a new SettingsFragment.
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(ViewIds.settings, SettingsFragment())

        ft.commit()

        // Observed with the activity as lifecycle owner, so updates stop once it is destroyed;
        // each media change reloads the background, and an already set value is delivered right
        // away, repeating the load made just above.
        MediaRepository.currentMedia.observe(this) {
            (findCachedView(ViewIds.ivBackground) as ImageView?)?.let { it1 ->
                MediaThemeUtils.loadArtworkSafely(
                    it1,
                    it as MediaData?
                )
            }
        }
    }

    /**
     * The toolbar home item acts as back and reports the event as handled; every other item goes
     * to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Removes the listener that onCreate registered and drops the result handler.
     */
    override fun onDestroy() {
        super.onDestroy()

        this.preferenceStore().preferences
            .unregisterOnSharedPreferenceChangeListener(preferenceListener)

        activityResultHandler = null
    }

    /**
     * Sets the JVM default locale and updates this activity's Resources. API 24 and above take a
     * LocaleList, while older versions use the single locale field; for example, Locale("de")
     * makes later string lookups resolve from German resources.
     */
    fun setAppLocale(locale: Locale?) {
        Locale.setDefault(locale)
        val config = Configuration()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(LocaleList(locale))
        } else {
            config.locale = locale
        }
        val res: Resources = getResources()
        res.updateConfiguration(config, res.displayMetrics)
    }

    /**
     * Preference screen for the settings activity; it owns a DownloadManager for its whole life
     * and keeps the download config file in step with the preferences.
     */
    class SettingsFragment : PreferenceFragmentCompat() {


        /**
         * Created in onCreate, passed to every config rebuild in syncListener, and released in
         * onDestroy.
         */
        private lateinit var downloader: DownloadManager

        /**
         * The app's preference screen, with its listeners: night mode and language apply at once,
         * list preferences show their choice, the ringtone and download-folder rows open their
         * pickers, and the scanner blacklist row opens the blacklist screen.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
            findPreference<Preference>(getString(R.string.pref_key_theme_night_mode))?.onPreferenceChangeListener =
                PreferenceChangeHandler(0, this)
            // Shows the stored language tag by its display name in the current default locale,
            // e.g. "fr" becomes "French" under an English default; an empty or missing tag leaves
            // the summary from the XML.
            findPreference<ListPreference>(getString(R.string.pref_key_default_language))?.let { language ->
                val tag = requireContext().preferenceStore().preferences.getString(language.key, "")
                if (!tag.isNullOrEmpty()) language.summary = Locale.forLanguageTag(tag).displayName
                language.onPreferenceChangeListener = PreferenceChangeHandler(1, this)
            }
            // The six list preferences below use their current value as the fallback when the key
            // has no stored entry.
            for (key in listOf(R.string.pref_key_playback_sensor_chop_sensitive, R.string.pref_key_playback_sensor_double_tap_action,
                    R.string.pref_key_playback_sensor_slide_sensitive, R.string.pref_key_playback_sensor_long_cover_sensitive,
                    R.string.pref_key_audio_scanner_min_duration, R.string.pref_key_download_threads)) {
                findPreference<ListPreference>(getString(key))?.let { bindSummaryWithDefault(it, it.value) }
            }
            findPreference<Preference>(getString(R.string.pref_key_ringtone_download_complete))?.let {
                updateRingtoneSummary(it)
                it.onPreferenceClickListener = SettingsPreferenceListener(0, this)
            }
            findPreference<Preference>(getString(R.string.pref_key_ringtone_download_fail))?.let {
                updateRingtoneSummary(it)
                it.onPreferenceClickListener = SettingsPreferenceListener(1, this)
            }
            findPreference<Preference>(getString(R.string.pref_key_download_location))?.let {
                // Shows the stored folder path; when nothing is stored the summary is cleared to
                // null.
                it.summary = requireContext().preferenceStore().preferences.getString(it.key, null)
                it.onPreferenceClickListener = SettingsPreferenceListener(2, this)
            }
            findPreference<Preference>(getString(R.string.pref_key_audio_black_list_folder))?.let { blacklist ->
                bindBlacklistSummary(blacklist)
                // Returning true marks the click as consumed.
                blacklist.setOnPreferenceClickListener {
                    openBlacklist(this, it)
                    true
                }
            }
        }

        /** The dark-mode switch (PreferenceChangeHandler kind 0). */
        fun applyDarkMode(enabled: Boolean) = applyNightMode(this, enabled)

        /**
         * downloader is assigned before super.onCreate, which builds the preference screen, so it
         * exists before anything can fire syncListener. syncListener is non-null here because only
         * onDestroy sets it to null.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            downloader = DownloadManager(requireContext().applicationContext)
            super.onCreate(savedInstanceState)

            context?.let {
                it.preferenceStore().preferences.registerOnSharedPreferenceChangeListener(syncListener!!)
            }
        }

        /**
         * A cancelled picker returns no data and is ignored. Code 1234 maps to the
         * download-complete ringtone key and 1235 to the download-fail key; a result without a
         * picked URI or a missing preference row leaves the stored values as they are.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (data == null) {
                return
            }

            if ((requestCode == 1234) || (requestCode == 1235)) {
                if (this.activity == null) {
                    return
                }

                val sharedPrefs = requireContext().preferenceStore().preferences

                val uri = data.getParcelableExtra<Uri?>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)

                if (uri != null) {
                    val key = getString(
                        if (requestCode == 1234) R.string.pref_key_ringtone_download_complete
                        else R.string.pref_key_ringtone_download_fail
                    )
                    val pref: Preference? = findPreference(key)
                    if (pref != null) {
                        // Saves the picked URI, refreshes the summary from it, and then recreates
                        // the notification channels through the application's factory.
                        sharedPrefs.edit().putString(key, uri.toString()).apply()
                        updateRingtoneSummary(pref)

                        context?.let {
                            MainApplication.channelFactory.createNotificationChannels(it)
                        }
                    }
                }
            }
        }

        /**
         * Rewrites the download configuration file whenever a download related preference changes.
         */
        var syncListener: SharedPreferences.OnSharedPreferenceChangeListener? =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                if (this@SettingsFragment.activity != null) {
                    // The listener can fire while the fragment is detached, hence the activity
                    // check above before resources are read.
                    val res = requireActivity().resources

                    if ((key == res.getString(ResourceIds.pref_key_download_location))
                        || (key == res.getString(ResourceIds.pref_key_download_threads))
                        || (key == res.getString(ResourceIds.pref_key_download_notification))
                        || (key == res.getString(ResourceIds.pref_key_download_wifi_only))
                        || (key == res.getString(ResourceIds.pref_key_sync_gallery))
                        || (key == res.getString(ResourceIds.pref_key_download_notification_completion))
                        || (key == res.getString(ResourceIds.pref_key_download_notification_failure))
                        || (key == res.getString(ResourceIds.pref_key_notifications_vibrate_download))
                        || (key == res.getString(ResourceIds.pref_key_notifications_light_download))
                        || (key == res.getString(ResourceIds.pref_key_ringtone_download_complete))
                        || (key == res.getString(ResourceIds.pref_key_ringtone_download_fail))
                    ) {
                        // Rebuilds download_config.json in the app's private files directory from
                        // the current preferences, resources and the fragment's downloader; keys
                        // outside the list above leave the file as it is.
                        val context = requireActivity()
                        val configFile = File(context.filesDir, "download_config.json")
                        LoadConfigTask(
                            DownloadEnvironment(
                                context.resources,
                                requireActivity().preferenceStore().preferences,
                                context.applicationContext,
                                configFile,
                                downloader
                            )
                        ).execute(configFile)
                        Timber.debug("Download Config was synced")
                    }
                }
            }

        /**
         * Unregisters the listener only when a context is still available, then drops it and
         * releases the downloader created in onCreate.
         */
        override fun onDestroy() {
            super.onDestroy()

            context?.let {
                it.preferenceStore().preferences.unregisterOnSharedPreferenceChangeListener(syncListener)
            }

            syncListener = null
            (downloader as DownloadManager).release()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        /**
         * Installs the summary listener and calls it once with the stored value, so the summary is
         * correct before any change; if the key has no stored entry, the preference's own value is
         * used instead.
         */
        private fun bindSummaryWithDefault(preference: Preference, defaultValue: String?) {
            val listener = ListPreferenceSummaryListener()
            preference.onPreferenceChangeListener = listener
            listener.onPreferenceChange(
                preference,
                requireContext().preferenceStore().preferences.getString(preference.key, defaultValue)
            )
        }

        /**
         * Same pattern for the blacklist row: an empty string is the default, which yields a count
         * of 0 and the empty-list message.
         */
        private fun bindBlacklistSummary(preference: Preference) {
            preference.onPreferenceChangeListener = BlacklistSummaryProvider
            BlacklistSummaryProvider.onPreferenceChange(
                preference,
                requireContext().preferenceStore().preferences.getString(preference.key, "")
            )
        }

        /**
         * Parses the stored string as a ringtone URI, with "Default" when the key is unset; if
         * RingtoneManager cannot resolve it the summary reads "Default", and if getTitle throws,
         * the previous summary stays. Always returns true.
         */
        private fun updateRingtoneSummary(preference: Preference): Boolean {
            val mainApplication = preference.context.applicationContext as MainApplication
            val path = mainApplication.preferences.getString(preference.key, "Default")
            val ringtone: Ringtone? = RingtoneManager.getRingtone(
                mainApplication, Uri.parse(path)
            )

            if (ringtone == null) {
                preference.summary = "Default"
            } else {
                try {
                    preference.summary = ringtone.getTitle(preference.context)
                } catch (ignored: Exception) {
                }
            }

            return true
        }

        /**
         * Summarizes a comma-separated folder list by its count: "a, ,b" splits into "a", " ",
         * "b", the blank entry is dropped, and the summary uses the plural string with 2. An empty
         * string splits into one blank entry and gives the empty-list message, while a null value
         * becomes the text "null" and counts as one folder.
         */
        object BlacklistSummaryProvider : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                val value = newValue.toString()
                val folders = value.split(",")
                val directories: MutableList<String> = ArrayList()
                for (folder in folders) {
                    if (folder.trim().isNotEmpty()) {
                        directories.add(folder)
                    }
                }

                val count = directories.size
                preference.summary = (
                    if (count == 0) {
                        preference.context.getString(
                            R.string.empty_list_blacklist_message
                        )
                    } else preference.context.getString(
                        R.string.pref_summary_audio_scanner_blacklist,
                        count
                    )
                )
                return true
            }
        }

        companion object {
            // The click handlers' names (SettingsPreferenceListener) for the pickers below.
            @JvmStatic
            fun onRingtonePickerClick(fragment: SettingsFragment, preference: Preference, requestCode: Int): Boolean =
                pickRingtone(fragment, preference, requestCode)

            /**
             * Thin entry point that forwards to requestDownloadLocation.
             */
            @JvmStatic
            fun onStoragePickerClick(fragment: SettingsFragment, preference: Preference): Boolean =
                requestDownloadLocation(fragment, preference)

            /**
             * AppCompatDelegate night mode 2 forces dark and 1 forces light; recreate then
             * rebuilds the activity so every view picks up the new theme. The cast throws if the
             * fragment is detached.
             */
            @JvmStatic
            fun applyNightMode(fragment: SettingsFragment, enabled: Boolean) {
                val appCompatActivity = fragment.activity as AppCompatActivity
                appCompatActivity.delegate.localNightMode = if (enabled) 2 else 1
                appCompatActivity.delegate.applyDayNight()
                appCompatActivity.recreate()
            }

            /**
             * Re-reads the stored blacklist value and rebinds the summary listener.
             */
            @JvmStatic
            fun refreshBlacklistSummary(fragment: SettingsFragment, preference: Preference) {
                fragment.bindBlacklistSummary(preference)
            }

            // Asks for storage permissions before letting the user choose a download folder
            @JvmStatic
            fun requestDownloadLocation(fragment: SettingsFragment, preference: Preference): Boolean {
                val activity = fragment.activity as FragmentActivity
                val selectCallback = PreferenceStringSaver(fragment, preference)
                val callback = StorageChooserCallback(activity, selectCallback)
                // A one-slot array lets the callback reach the Disposable, which is only assigned
                // after subscribe returns.
                val disposables = arrayOf<Disposable?>(null)
                // A failure while requesting or subscribing is only logged; the click still counts
                // as consumed.
                try {
                    disposables[0] = RxPermissions(activity)
                        .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(PermissionRequestCallback(callback, disposables))
                } catch (e: Throwable) {
                    Timber.error(e)
                }
                return true
            }

            /**
             * Returns false when detached. It opens the system ringtone picker for alarm sounds
             * (type 4 is RingtoneManager.TYPE_ALARM), without a silent entry but with a default
             * entry, and preselects the stored URI if one exists. It is started from the fragment
             * so that the result comes back to the fragment's onActivityResult with the same
             * request code.
             */
            @JvmStatic
            fun pickRingtone(fragment: SettingsFragment, preference: Preference, requestCode: Int): Boolean {
                if (fragment.activity == null) {
                    return false
                }
                val existing = fragment.requireContext().preferenceStore().preferences.getString(preference.key, "")
                val intent = Intent("android.intent.action.RINGTONE_PICKER")
                intent.putExtra("android.intent.extra.ringtone.TITLE", fragment.getString(R.string.title_ringtones))
                intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false)
                intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true)
                intent.putExtra("android.intent.extra.ringtone.TYPE", 4)
                if (!TextUtils.isEmpty(existing)) {
                    intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(existing))
                }
                fragment.startActivityForResult(intent, requestCode)
                return true
            }

            /**
             * Does nothing when detached. Otherwise it creates BlacklistFragment through the
             * activity's FragmentFactory with empty arguments and adds it over the main content
             * via Navigator, passing a FragmentListenerSetter bound to this fragment and row. Both
             * manager variables refer to the same supportFragmentManager.
             */
            @JvmStatic
            fun openBlacklist(fragment: SettingsFragment, preference: Preference) {
                val activity = fragment.activity ?: return
                val navigator = Navigator(preference.context)
                val fragmentManager = activity.supportFragmentManager
                val blacklistManager = activity.supportFragmentManager
                val className = BlacklistFragment::class.java.name
                val arguments = Bundle()
                val classLoader = Fragment::class.java.classLoader!!
                val blacklistFragment = blacklistManager.fragmentFactory.instantiate(classLoader, className)
                blacklistFragment.arguments = arguments
                navigator.addFragment(
                    fragmentManager,
                    blacklistFragment,
                    R.id.mainContentOver,
                    listener = FragmentListenerSetter(fragment, preference)
                )
            }
        }
    }

    /**
     * Creates the map on first use and calls findViewById only on a miss. A null result is stored
     * too, but because of the null check it is searched again on the next call; for example,
     * toolbar is looked up once and every later call returns the cached view.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {
        /**
         * Applies the locale to this activity's resources and then recreates it, which runs
         * attachBaseContext and onCreate again on the new instance.
         */
        fun recreateWithLocale(activity: SettingsActivity, locale: Locale?) {
            activity.setAppLocale(locale)
            activity.recreate()
        }
    }
}
