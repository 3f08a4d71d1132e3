/*
 * Window and display helpers that measure the system bars and toolbar in pixels, build a Context
 * carrying the stored language and a forced night or day mode, and set window flags and bar
 * colors. The bar-color methods send their flag changes through setWindowFlag, which writes the
 * window's layout attributes back. getToolbarHeight builds on getStatusBarHeight, and
 * createLocalizedContext reads the stored language through getDefaultLanguage.
 */
package app.promotion

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.factory.core.MediaThemeUtils
import com.code.domain.app.model.ThemeColor
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.util.Locale

object DisplayUtils {

    /**
     * Estimates the navigation bar height as the gap between the real display height and the
     * usable height, corrected with the platform status and navigation bar dimensions.
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dm)

        // Difference between the real and the usable display height
        val d = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        var realHeight = 0
        // With no default display the gap stays 0, and the method ends up returning 0.
        if (d != null) {
            val realDisplayMetrics = DisplayMetrics()
            d.getRealMetrics(realDisplayMetrics)
            val realHeightLocal = realDisplayMetrics.heightPixels
            val displayMetrics = DisplayMetrics()
            d.getMetrics(displayMetrics)
            val displayHeight = displayMetrics.heightPixels
            realHeight = realHeightLocal - displayHeight
        }

        val resources = context.resources
        var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight = 0
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }

        resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        var navigationBarHeight = 0
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId)
        }

        // Example: real 2400 and usable 2274 give a gap of 126; with status 63 and navigation 126
        // the gap equals the navigation dimension, so it becomes 189 and 189 - 63 = 126 is
        // returned. A gap of 189 is kept and also gives 126, while a gap of 0 or one below 63
        // becomes 63 and gives 0.
        if (realHeight == 0 || realHeight < statusBarHeight) {
            realHeight = statusBarHeight
        } else if (realHeight == navigationBarHeight) {
            realHeight = statusBarHeight + navigationBarHeight
        }

        return realHeight - statusBarHeight
    }

    /**
     * Returns a new Context whose configuration carries the stored language, or the current first
     * locale when none is stored, plus a forced uiMode; resources only follow these settings when
     * they are read through the returned context.
     */
    fun createLocalizedContext(
        context: Context,
        prefs: SharedPreferences,
        configuration: Configuration? = null
    ): Context {
        val defLang = getDefaultLanguage(context, prefs).let {
            it.takeIf { !it.isNullOrEmpty() }
                ?: when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> context.resources.configuration.locales[0]
                    else -> context.resources.configuration.locale
                }.toLanguageTag()
        }
        val isoLocale = Locale.forLanguageTag(defLang ?: "en-US")
        // Also changes the process-wide default Locale, not only the returned context.
        Locale.setDefault(isoLocale)

        // Copies the configuration so the caller's context keeps its own.
        val config = Configuration(context.resources.configuration)
        val nightMode = prefs.getBoolean(
            context.getString(R.string.pref_key_theme_night_mode),
            false
        )
        // Night is also forced when the dynamic theme preference is off (it defaults to on) and
        // the current theme color is the universal dark one or is named "Premium Dark"; when no
        // theme color has been published this is false.
        val isSystemNightMode = MediaThemeUtils.themeColorUpdate.value?.let {
            prefs.getBoolean("use_dynamic_theme", true).not()
                    && (it == ThemeColor.getUniversalDark() || it.name == "Premium Dark")
        } ?: false
        // Clears only the night bits and sets YES or NO, leaving the UI mode type bits as they
        // were.
        config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (nightMode || isSystemNightMode) {
                    Configuration.UI_MODE_NIGHT_YES
                } else {
                    Configuration.UI_MODE_NIGHT_NO
                }
        config.setLocale(isoLocale)
        return context.createConfigurationContext(config)
    }

    /**
     * Sets or clears the given bits and then reassigns attributes, because assigning the params
     * back is what makes the window apply the new flags.
     */
    fun Window.setWindowFlag(bits: Int, on: Boolean) {
        val winParams = attributes
        when {
            // Example: flags 0x0C with bits 0x04 and on false gives 0x08.
            on -> winParams.flags = winParams.flags or bits
            else -> winParams.flags = winParams.flags and bits.inv()
        }
        attributes = winParams
    }

    /**
     * Uses the platform status_bar_height dimension, or the app's toolbar_status_bar_margin
     * dimension when the platform does not define one.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        } else {
            result = context.resources.getDimensionPixelSize(
                R.dimen.toolbar_status_bar_margin
            )
        }
        return result
    }

    /**
     * Returns the theme's actionBarSize plus the status bar height, or only the status bar height
     * when the theme does not resolve actionBarSize.
     */
    @JvmStatic
    fun getToolbarHeight(context: Context): Int {
        var result = 0
        val tv = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            result = TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
        }
        return result + getStatusBarHeight(context)
    }

    /**
     * Returns null when no language has been stored.
     */
    fun getDefaultLanguage(context: Context, sharedPref: SharedPreferences): String? {
        return sharedPref.getString(context.getString(R.string.pref_key_default_language), null)
    }

    /**
     * Replaces every systemUiVisibility flag with these layout flags, dropping any set earlier,
     * whereas applyStatusBarColor adds to the existing ones. The translucent flag is cleared so
     * that navigationBarColor is shown.
     */
    fun applyNavigationBarColor(window: Window, color: Int) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false)
        window.navigationBarColor = color
        // The contrast setting exists from API 29 on; turning it off stops the system from drawing
        // a scrim over the chosen color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    /**
     * Keeps the existing systemUiVisibility bits and adds the layout flags, then clears
     * translucency so statusBarColor applies.
     */
    fun applyStatusBarColor(window: Window, color: Int) {
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = color
    }

    /**
     * Lets the window's layout extend past the screen bounds.
     */
    fun setLayoutNoLimits(window: Window) {
        window.setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, true)
    }

    /**
     * Make the status and bottom navigation bars transparent
     * @param window Window
     */
    fun makeBarsTransparent(window: Window) {
        // Lays content out behind both bars. Both translucent flags are cleared in one call so the
        // transparent colors set below take effect.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.setWindowFlag(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            false
        )
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }
}
