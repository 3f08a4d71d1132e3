package app.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base for log destinations: level methods format the message and pass it through logMessage into
 * log.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class Tree {

    public void debug(String message, Object... args) {
        logMessage(Log.DEBUG, null, message, args);
    }

    public void debug(
            Throwable t) {
        logMessage(Log.DEBUG, t, null);
    }

    public void error(String message, Object... args) {
        logMessage(Log.ERROR, null, message, args);
    }

    public void error(Throwable t) {
        logMessage(Log.ERROR, t, null);
    }

    // Renders the full printStackTrace output as a single string.
    public final String getStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * @return the tag for this thread.
     */
    public String getTag() {
        // The tag is one-shot: reading it clears it, so it applies to the next message only. It is
        // null when none was set.
        String tag = tagHolder.get();
        if (tag != null) {
            tagHolder.remove();
        }
        return tag;
    }

    /**
     * @param priority     the priority level
     * @param message      the message you would like logged
     * @param t            an optional Throwable
     */
    public final void logMessage(int priority, Throwable t, String message, Object... args) {
        // Read first, so the thread's one-shot tag is consumed even when the message is then
        // dropped.
        final String tag = getTag();

        // An empty message is treated the same as a missing one.
        if (message != null && message.length() == 0) {
            message = null;
        }
        if (message == null) {
            if (t == null) {
                return; // Swallow message if it's null and there's no throwable.
            }
            message = getStackTraceString(t);
        } else {
            // Formatting only happens when args are given, so a message with a stray % and no args
            // is logged as is.
            if (args != null && args.length > 0) {
                message = String.format(message, args);
            }
            if (t != null) {
                // The trace is appended after a newline.
                message += "\n" + getStackTraceString(t);
            }
        }

        log(priority, tag, message, t);
    }

    /**
     * Write a log message to its destination. Called for all level-specific methods by default.
     *
     */
    public abstract void log(int priority, String tag, String message, Throwable t);

    /**
     * A {@link ThreadLocal} containing the tag which will be used for the next logged message.
     */
    public final ThreadLocal<String> tagHolder = new ThreadLocal<>();
}
