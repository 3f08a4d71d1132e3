/*
 * A fragment showing the cloud viewer layout whose only work is reading the chosen CloudDrive
 * argument into a companion field.
 */
package app.cloud.viewer

import app.util.getArgument
import android.os.Bundle
import com.code.domain.app.model.CloudDrive
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.view.base.BaseFragment

class CloudViewerFragment : BaseFragment() {

    override fun setupViews() {

    }

    override fun releaseViews() {

    }

    override fun readArguments(bundle: Bundle?) {

    }

    override fun restoreState(bundle: Bundle?) {
        // The argument must exist and be a CloudDrive, or this throws.
        cloudDrive = getArgument<Any>("cloud_drive")!! as CloudDrive
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_cloud_viewer

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Companion state, so one value is shared by every instance.
         */
        var cloudDrive: CloudDrive = CloudDrive()
    }
}
