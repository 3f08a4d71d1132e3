/*
 * Sends messages to Android logcat, taking the tag from the class that called Timber and splitting
 * long messages so that each logcat call gets fewer than 4000 characters. getTag first uses a tag
 * stored for the current thread and otherwise reads the class name five frames up a fresh stack
 * trace.
 */
package app.logging;

import android.os.Build;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DebugTree extends Tree {
    private static final int MAX_LOG_LENGTH = 4000;
    private static final int MAX_TAG_LENGTH = 23;
    public static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

    @Override
    public final String getTag() {
        String tag = tagHolder.get();
        if (tag != null) {
            // Removing the stored tag means it applies to one message only.
            tagHolder.remove();
        }
        if (tag != null) return tag;

        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // The frames are getTag, logMessage, the Tree level method, the Forest method and the
        // Timber entry point, so index 5 is the class that called Timber.
        if (stackTrace.length <= 5) {
            throw new IllegalStateException(
                    "Synthetic stacktrace didn't have enough elements: are you using proguard?");
        }
        tag = stackTrace[5].getClassName();
        // Anonymous class suffixes are stripped before the package is dropped, so a.b.Foo$1$2
        // becomes a.b.Foo and then Foo.
        Matcher m = ANONYMOUS_CLASS.matcher(tag);
        if (m.find()) {
            tag = m.replaceAll("");
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1);
        // Tags longer than the limit are cut below API 24.
        if (tag.length() <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= 24) {
            return tag;
        }
        return tag.substring(0, MAX_TAG_LENGTH);
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        // Short messages go out in one call, and the ASSERT priority is routed to Log.wtf.
        if (message.length() < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message);
            } else {
                Log.println(priority, tag, message);
            }
            return;
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        for (int i = 0, length = message.length(); i < length; i++) {
            // Each line ends at the next newline, or at the end of the message when none is left.
            int newLine = message.indexOf('\n', i);
            newLine = newLine != -1 ? newLine : length;
            // A 9000-character line goes out as parts 0–4000, 4000–8000 and 8000–9000. The newline
            // itself is skipped by the for loop's i++.
            do {
                int end = Math.min(newLine, i + MAX_LOG_LENGTH);
                String part = message.substring(i, end);
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, part);
                } else {
                    Log.println(priority, tag, part);
                }
                i = end;
            } while (i < newLine);
        }
    }
}
