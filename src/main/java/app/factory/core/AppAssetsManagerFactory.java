package app.factory.core;

import com.code.app.view.main.utils.AppAssetsManager;

/**
 * This factory has no dependencies, and each get() returns a new AppAssetsManager.
 */
public final class AppAssetsManagerFactory implements i3.a.b {
    @Override
    public Object get() {
        return new AppAssetsManager();
    }
}
