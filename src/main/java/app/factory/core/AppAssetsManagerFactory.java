/*
 * Supplies a new AppAssetsManager on every get(), with no dependencies or cached state.
 */
package app.factory.core;

import com.code.app.view.main.utils.AppAssetsManager;
import javax.inject.Provider;

public final class AppAssetsManagerFactory implements Provider {
    @Override
    public Object get() {
        return new AppAssetsManager();
    }
}
