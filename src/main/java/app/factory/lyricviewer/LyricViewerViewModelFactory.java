package app.factory.lyricviewer;

import com.code.app.view.main.lyricviewer.LyricViewerViewModel;

/**
 * This factory has no dependencies, and each get() returns a new LyricViewerViewModel.
 */
public final class LyricViewerViewModelFactory implements i3.a.b {
    @Override
    public Object get() {
        return new LyricViewerViewModel();
    }
}
