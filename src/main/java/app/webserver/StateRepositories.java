/*
 * Holds one static StateRepositoryFactory, shared by every caller.
 */
package app.webserver;

public abstract class StateRepositories {

    public static final StateRepositoryFactory stateRepositoryFactory = new StateRepositoryFactory();
}
