package app.di.factory.more;

import com.code.app.view.more.MoreMenuViewModel;

public final class MoreMenuViewModelFactory implements i3.a.b {
    @Override
    public Object get() {
        // No dependencies; a new view model is created on every call.
        return new MoreMenuViewModel();
    }
}
