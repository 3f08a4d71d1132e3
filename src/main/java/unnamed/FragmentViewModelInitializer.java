/*
 * Sets up a view model for the fragment it receives. The view model is fetched through
 * ViewModelProvider using the fragment's own ViewModelStore and factory, so repeated calls on the
 * same fragment reach the same instance while that store lives. Kind 0 gives a
 * LyricViewerViewModel its lyric and media data and then reloads it; kind 1 gives a
 * MediaListSortViewModel its list model. The fragment must be a BaseFragment, or the cast fails.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.viewmodel.ViewModelFactory;
import app.factory.library.listdetails.DetailsDisplayModel;
import app.view.base.BaseFragment;

import com.code.app.view.main.library.listdetails.sort.MediaListSortViewModel;
import com.code.app.view.main.lyricviewer.LyricViewerViewModel;
import com.code.domain.app.model.MediaData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelInitializer extends Lambda<Unit> implements Function1<Fragment, Unit> {
    // Selects which view model this instance sets up.
    public final int kind;
    /**
     * Read only by kind 0, as a String.
     */
    public final Object lyric;
    /**
     * Holds a MediaData for kind 0 and a DetailsDisplayModel for kind 1.
     */
    public final Object value;

    public FragmentViewModelInitializer(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.lyric = obj;
        this.value = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Fragment fragment) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Fragment fragment2 = fragment;
            ViewModelFactory viewModel = ((BaseFragment) fragment2).getViewModelFactory();
            ViewModel initializer = new ViewModelProvider(fragment2.getViewModelStore(), viewModel).get(MediaListSortViewModel.class);
            ((MediaListSortViewModel) initializer).setListModel((DetailsDisplayModel) this.value);
            return Unit.INSTANCE;
        }
        Fragment fragment3 = fragment;
        ViewModelFactory viewModel2 = ((BaseFragment) fragment3).getViewModelFactory();
        ViewModel initializer2 = new ViewModelProvider(fragment3.getViewModelStore(), viewModel2).get(LyricViewerViewModel.class);
        LyricViewerViewModel lyricViewerViewModel = (LyricViewerViewModel) initializer2;
        lyricViewerViewModel.setLyric((String) this.lyric);
        lyricViewerViewModel.setMediaData((MediaData) this.value);
        // reload comes after both setters so that it runs with the new lyric and media data.
        lyricViewerViewModel.reload();
        return Unit.INSTANCE;
    }
}
