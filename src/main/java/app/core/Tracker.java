/*
 * Declares two abstract hooks that report a tagged event or error together with an
 * ImpressionError.
 */
package app.core;

import app.core.model.errors.ImpressionError;

public abstract class Tracker {

    public abstract void trackEvent(String tag, ImpressionError impressionError);

    public abstract void trackError(String Type, ImpressionError impressionError);

}
