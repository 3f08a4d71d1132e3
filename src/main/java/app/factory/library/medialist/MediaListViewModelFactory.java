/*
 * Supplies a new MediaListViewModel on every get(), with no dependencies or cached state.
 */
package app.factory.library.medialist;

import com.code.app.view.main.library.medialist.MediaListViewModel;
import javax.inject.Provider;

public final class MediaListViewModelFactory implements Provider {
    @Override
    public Object get() {
        return new MediaListViewModel();
    }
}
