package app.di.members

import com.code.app.MainApplication

/**
 * Declares nothing beyond f3.b.b for MainApplication.
 */
interface AppComponent : f3.b.b<MainApplication>
