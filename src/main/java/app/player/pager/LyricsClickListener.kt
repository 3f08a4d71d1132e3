package app.player.pager

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.factory.lyricviewer.LyricViewerFragment
import com.code.app.view.main.player.PlayerView
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * The lyric button of a player page: opens the lyric viewer over the main content.
 */
class LyricsClickListener(private val playerView: PlayerView) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = playerView.context as? FragmentActivity ?: return
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.mainContentOver, LyricViewerFragment())
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }
}
