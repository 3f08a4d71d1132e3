package app.di.members

import com.code.app.MainApplication
import dagger.android.AndroidInjector

/**
 * Declares nothing beyond AndroidInjector for MainApplication.
 */
interface AppComponent : AndroidInjector<MainApplication>
