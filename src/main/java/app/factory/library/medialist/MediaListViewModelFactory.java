package app.factory.library.medialist;

import com.code.app.view.main.library.medialist.MediaListViewModel;

/**
 * This factory has no dependencies, and each get() returns a new MediaListViewModel.
 */
public final class MediaListViewModelFactory implements i3.a.b {
    @Override
    public Object get() {
        return new MediaListViewModel();
    }
}
