package app.logging;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class Timber {

    public static final Tree[] NO_TREES = {};

    // Both fields guarded by 'treeList'.
    public static final List<Tree> treeList = new ArrayList<>();
    public static volatile Tree[] trees = NO_TREES;

    /**
     * Adds a new logging tree.
     *
     */
    public static void plant(Tree tree) {
        // The root sends calls to every planted tree, so planting the root would recurse without
        // end.
        if (tree == ROOT) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }

        synchronized (treeList) {
            treeList.add(tree);
            // Readers iterate the volatile array without locking, and each plant publishes a fresh
            // copy. A tree planted twice logs twice.
            trees = treeList.toArray(new Tree[treeList.size()]);
        }
    }


    /**
     * A view into the planted trees as a tree itself.
     */
    public static final Tree ROOT = new Forest();

    // Static entry points that pass a call on to ROOT. They keep the call depth that
    // DebugTree.getTag counts on, so the tag names the class that called them.

    /** Logs a debug message, formatted with args when any are given. */
    public static void debug(String message, Object... args) {
        ROOT.debug(message, args);
    }

    /** Logs a throwable's stack trace at debug level. */
    public static void debug(Throwable t) {
        ROOT.debug(t);
    }

    /** Logs an error message, formatted with args when any are given. */
    public static void error(String message, Object... args) {
        ROOT.error(message, args);
    }

    /** Logs a throwable's stack trace at error level. */
    public static void error(Throwable t) {
        ROOT.error(t);
    }

    // The short names some callers use; same depth as the calls above.

    public static void d(String message, Object... args) {
        ROOT.debug(message, args);
    }

    public static void d(Throwable t) {
        ROOT.debug(t);
    }

    public static void e(String message, Object... args) {
        ROOT.error(message, args);
    }

    public static void e(Throwable t) {
        ROOT.error(t);
    }

    /** Warnings (the HLS downloader's retries and cancels) go to the debug level; Tree has no warn level. */
    public static void w(String message, Object... args) {
        ROOT.debug(message, args);
    }
}
