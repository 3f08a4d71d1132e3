/*
 * Each get builds a new StateRepository, so callers never share one.
 */
package app.webserver;

import javax.inject.Provider;

public final class StateRepositoryFactory implements Provider {

    @Override
    public Object get() {

        return new StateRepository();
    }
}
