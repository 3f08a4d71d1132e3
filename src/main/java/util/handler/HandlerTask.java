/*
 * Base for tasks run by a per-thread TaskHandler. Construction must happen on a thread that has a
 * Looper, and it binds the task to that thread's handler. TaskHandler's MSG_SUBMIT case reads
 * pending, lastRunTimeMs, intervalMs and tasks while holding lock.
 */
package util.handler;

import android.os.Looper;

import java.lang.ref.WeakReference;

public abstract class HandlerTask {

    public static final Object[] EMPTY = new Object[0];

    public final TaskHandler handler;
    public final int intervalMs;
    public long lastRunTimeMs;
    public boolean pending;
    public Object[] tasks;
    public final Object lock;

    public HandlerTask() {
        this.lock = new Object();
        this.pending = false;

        // The check comes first because TaskHandler's Handler superclass binds to the current
        // thread's Looper.
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Can only be created on a Looper thread");
        }

        // With 0, the MSG_SUBMIT throttle never delays this task.
        this.intervalMs = 0;

        // One handler per thread, shared through a weak reference.
        WeakReference<TaskHandler> ref = TaskHandler.instances.get();
        // A cleared weak reference yields null, so a new handler replaces one that was garbage
        // collected.
        TaskHandler handler = ref != null ? ref.get() : null;
        if (handler == null) {
            handler = new TaskHandler();
            TaskHandler.instances.set(new WeakReference<>(handler));
        }

        this.handler = handler;
        this.tasks = EMPTY;
    }
}
