package web.servlet.http;

import java.util.EventObject;

/**
 * Base class for servlet events.
 * 
 *
 */
public abstract class ServletEvent extends EventObject {

    /**
     * Passes a null source to {@link EventObject}.
     */
    protected ServletEvent() {
        super(null);
    }

}
