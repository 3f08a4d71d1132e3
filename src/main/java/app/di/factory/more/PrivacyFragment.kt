/*
 * Shows the privacy policy page from the config in a web view, falling back to a fixed address
 * when the config has none. The toolbar is set up when state is restored.
 */
package app.di.factory.more

import android.os.Bundle
import app.image.BindingAdapters
import app.promotion.DisplayUtils
import app.config.AppConfigManager
import app.view.base.BaseFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar

class PrivacyFragment : BaseFragment() {

    // The layout's views, looked up in this fragment's view.
    private val webView: WebView?
        get() = view?.findViewById<WebView>(R.id.webView)
    private val toolbar: Toolbar
        get() = requireView().findViewById<Toolbar>(R.id.toolbar)!!

    override fun getLayoutId(): Int = R.layout.fragment_reward_privacy

    override fun setupViews() {
        val config = AppConfigManager.currentOrDefault()

        webView?.loadUrl(config.privacy ?: "https://www.sample-apps.example/privacy.html")
        // The bottom margin equals the navigation bar height so the page is not hidden under it;
        // if no web view is found, the method returns before setting it.
        BindingAdapters.setMargins(webView ?: return, bottom = DisplayUtils.getNavigationBarHeight(requireContext()))
    }

    override fun readArguments(args: Bundle?) {

    }

    override fun initData() {

    }

    override fun restoreState(state: Bundle?) {
        configureToolbar(toolbar)
    }

}
