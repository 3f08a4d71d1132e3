/*
 * Fans each debug and error call out to every tree in Timber.trees. Because the loop reads the
 * current array snapshot, a plant call made during the loop does not change it. log is not reached
 * here, so it throws AssertionError.
 */
package app.logging;

public final class Forest extends Tree {
    @Override
    public void debug(String message, Object... args) {
        for (Tree timber : Timber.trees) {
            timber.debug(message, args);
        }
    }

    @Override
    public void debug(Throwable t) {
        for (Tree timber : Timber.trees) {
            timber.debug(t);
        }
    }

    @Override
    public void error(String message, Object... args) {
        for (Tree timber : Timber.trees) {
            timber.error(message, args);
        }
    }

    @Override
    public void error(Throwable t) {
        for (Tree timber : Timber.trees) {
            timber.error(t);
        }
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        throw new AssertionError("Missing override for log method.");
    }
}
