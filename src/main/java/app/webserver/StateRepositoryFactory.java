package app.webserver;

public final class StateRepositoryFactory implements i3.a.b {

    @Override
    public Object get() {

        return new StateRepository();
    }
}
