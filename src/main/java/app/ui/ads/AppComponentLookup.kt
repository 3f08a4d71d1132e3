/*
 * Resolves the banner AdQueueHolder for a banner container by looking up the app component from
 * the view's context; yields null when no component is found.
 */
package app.ui.ads

import ad.display.control.AdQueueHolder
import app.di.findAppComponent
import app.di.members.AppComponent2
import com.code.app.ads.BannerAdContainerView
import dagger.Lazy

class AppComponentLookup(private val view: BannerAdContainerView) : () -> Lazy<AdQueueHolder>? {
    override fun invoke(): Lazy<AdQueueHolder>? {
        return view.context.findAppComponent()?.let { (it as AppComponent2).adManager.get() }?.banner
    }
}
