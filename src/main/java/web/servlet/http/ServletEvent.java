package web.servlet.http;

import java.util.EventObject;

/**
 * Base class for servlet events.
 * 
 *
 */
public abstract class ServletEvent extends EventObject {

    /**
     * Passes a placeholder source to {@link EventObject}.
     */
    protected ServletEvent() {
        super(new Object());
    }

}
