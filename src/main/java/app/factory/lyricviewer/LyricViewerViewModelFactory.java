/*
 * Supplies a new LyricViewerViewModel on every get(), with no dependencies or cached state.
 */
package app.factory.lyricviewer;

import com.code.app.view.main.lyricviewer.LyricViewerViewModel;
import javax.inject.Provider;

public final class LyricViewerViewModelFactory implements Provider {
    @Override
    public Object get() {
        return new LyricViewerViewModel();
    }
}
