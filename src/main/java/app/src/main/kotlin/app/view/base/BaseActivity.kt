/*
 * Base activity that localizes its context from the app preferences and applies the stored
 * day/night mode. It injects itself through the application's Dagger injector before the framework
 * onCreate, then shows a splash layout and schedules startup work. onCreate requires the instance
 * to be a MainActivity: it registers that activity's preference listener and posts
 * MainActivityStartTask after 200 ms. Each resume posts another deferred task after 500 ms.
 */
package app.view.base

import app.util.runDelayed
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.code.app.MainApplication
import app.di.viewmodel.ViewModelFactory
import app.promotion.DisplayUtils
import app.promotion.ThemeUtils
import com.code.app.view.main.MainActivity
import com.code.app.view.main.MainActivityStartTask
import com.flowiemusic.tiles.mp3.player.magictiles.R
import dagger.Lazy
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.internal.Preconditions
import javax.inject.Inject
import unnamed.DeferredTask
import app.logging.Timber

abstract class BaseActivity : AppCompatActivity(), HasAndroidInjector {
	
	@Inject
	lateinit var injector : DispatchingAndroidInjector<Any>
	
	@Inject
	lateinit var mainComponent : Lazy<ViewModelFactory>
	
	@Inject
	lateinit var preferences : SharedPreferences
	
	@JvmField
	var theme = 0
	
	@JvmField
	var defaultLanguage : String? = null
	
	/**
	 * If the application context is not a MainApplication or localizing fails, the error is logged
	 * and the unmodified context is attached instead.
	 */
	override fun attachBaseContext(newBase : Context) {
		try {
			val mainApp = newBase.applicationContext as MainApplication
			super.attachBaseContext(DisplayUtils.createLocalizedContext(newBase, mainApp.preferences))
		} catch (e : Throwable) {
			Timber.error(e)
			super.attachBaseContext(newBase)
		}
	}
	
	override fun androidInjector() : AndroidInjector<Any> {
		return injector
	}
	
	override fun onCreate(savedInstanceState : Bundle?) {
		val mainApp = applicationContext as MainApplication
		
		theme = ThemeUtils.resolveThemeMode(this, mainApp.preferences)
		
		// Stays null when no default language has been stored.
		defaultLanguage = mainApp.preferences.getString(getString(R.string.pref_key_default_language), null)
		
		AppCompatDelegate.setDefaultNightMode(theme)
		
		// The delegate gets the localized context and the same night mode as the global default,
		// and applyDayNight applies them to this activity.
		delegate.attachBaseContext2(DisplayUtils.createLocalizedContext(this, mainApp.preferences))
		
		delegate.localNightMode = theme
		delegate.applyDayNight()
		
		Preconditions.checkNotNull(this, "activity")
		val app = application
		
		// Injection runs before super.onCreate so the injected fields are set once the framework
		// onCreate starts; an application without HasAndroidInjector is a hard error.
		if (app is HasAndroidInjector) {
			Preconditions.checkNotNull(app.androidInjector(), "%s.androidInjector() returned null", app.javaClass).inject(this)
		} else {
			throw RuntimeException(String.format("%s does not implement %s", app.javaClass.canonicalName, HasAndroidInjector::class.java.canonicalName))
		}
		
		super.onCreate(savedInstanceState)
		
		try {
			// The manifest label becomes the title; 0 means no label was declared, and lookup
			// failures are only logged.
			val labelRes = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA).labelRes
			if (labelRes != 0) {
				setTitle(labelRes)
			}
		} catch (e : Throwable) {
			Timber.error(e)
		}
		
		setContentView(R.layout.layout_splash)
		
		val activity = this as MainActivity
		activity.preferences.registerOnSharedPreferenceChangeListener(activity.preferenceChangeListener)
		runDelayed(200L, MainActivityStartTask(activity))
	}
	
	override fun onResume() {
		super.onResume()
		runDelayed(500L, DeferredTask(3, this))
	}
}
