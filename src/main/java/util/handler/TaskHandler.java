/*
 * Runs HandlerTask work on the thread that created it, choosing each case by Message.what. A
 * MSG_SUBMIT message for a pending task clears pending and registers each of the task's callbacks
 * with its paired TaskHandler. That handler then receives a MSG_CALLBACKS message and runs the
 * callback on its own thread. The callbacks PairList is the state that registration and execution
 * share across threads.
 */
package util.handler;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public final class TaskHandler extends Handler {

    private static final int MSG_CALLBACK = 0;
    private static final int MSG_TASK = 1;
    private static final int MSG_SUBMIT = 2;
    private static final int MSG_CALLBACKS = 3;
    private static final int MSG_RUNNABLE = 4;
    private static final int MSG_RUNNABLE_SINGLE = 5;

    /**
     * Each thread sees its own slot, and HandlerTask fills it so that tasks made on one thread
     * share one handler.
     */
    public static final ThreadLocal<WeakReference<TaskHandler>> instances = new ThreadLocal<>();

    /**
     * Callback keys paired with the submitting task's lock; synchronizing on this list uses the
     * same monitor that the synchronized addUnique holds.
     */
    public final PairList<MessageCallback, Object> callbacks;

    public TaskHandler() {
        super();
        callbacks = new PairList<>();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CALLBACK: {
                HandlerTask task = (HandlerTask) msg.obj;
                if (task == null) {
                    throw new NullPointerException();
                }
                break;
            }
            case MSG_TASK: {
                HandlerTask task = (HandlerTask) msg.obj;
                if (task == null) {
                    throw new NullPointerException();
                }
                break;
            }
            case MSG_RUNNABLE: {
                TaskRunnable task = (TaskRunnable) msg.obj;
                throw new NullPointerException();
            }
            case MSG_RUNNABLE_SINGLE: {
                TaskRunnable task = (TaskRunnable) msg.obj;
                throw new NullPointerException();
            }
            case MSG_CALLBACKS: {
                MessageCallback callback = (MessageCallback) msg.obj;
                // Clears every pair keyed by this callback, compared by identity, then runs the
                // callback once outside the lock. A second message for the same callback finds
                // nothing and does nothing.
                boolean found = false;
                synchronized (callbacks) {
                    for (int i = 0; i < callbacks.entries.length; i += 2) {
                        if (callbacks.entries[i] == callback) {
                            callbacks.entries[i] = null;
                            callbacks.entries[i + 1] = null;
                            found = true;
                        }
                    }
                }
                if (found) {
                    callback.execute();
                }
                break;
            }
            case MSG_SUBMIT: {
                HandlerTask task = (HandlerTask) msg.obj;
                Object lock = task.lock;
                synchronized (lock) {
                    // A task not marked pending is skipped, so its callbacks run once each time
                    // pending is set, however many submit messages arrive.
                    if (task.pending) {

                        // With intervalMs 100, lastRunTimeMs 1000 and now 1040, delta is 40, so
                        // the message is resent 60 ms later. The break then leaves the switch with
                        // pending still true, so the delayed message does the work.
                        if (task.intervalMs > 0) {
                            long time = SystemClock.elapsedRealtime();
                            long delta = time - task.lastRunTimeMs;
                            if (delta < task.intervalMs) {
                                task.handler.sendMessageDelayed(task.handler.obtainMessage(MSG_SUBMIT, task), task.intervalMs - delta);
                                break;
                            }
                            task.lastRunTimeMs = time;
                        }
                        task.pending = false;
                        for (int i = 0; i < task.tasks.length; i += 2) {
                            MessageCallback callback = (MessageCallback) task.tasks[i];
                            TaskHandler taskHandler = (TaskHandler) task.tasks[i + 1];
                            if (callback != null) {
                                Object lock2;

                                lock2 = task.lock;

                                synchronized (taskHandler) {
                                    // addUnique returns true only when the callback is not yet a
                                    // key, so at most one MSG_CALLBACKS message is queued per
                                    // callback until that message clears the entry.
                                    if (taskHandler.callbacks.addUnique((callback), lock2)) {
                                        ((Handler) taskHandler).obtainMessage(MSG_CALLBACKS, callback).sendToTarget();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
