/*
 * Returns a new MoreMenuViewModel on every get(); it takes no dependencies.
 */
package app.di.factory.more;

import com.code.app.view.more.MoreMenuViewModel;
import javax.inject.Provider;

public final class MoreMenuViewModelFactory implements Provider {
    @Override
    public Object get() {
        return new MoreMenuViewModel();
    }
}
