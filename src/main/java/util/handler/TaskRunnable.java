/*
 * Abstract HandlerTask that is also a MessageCallback and a Runnable, and declares nothing itself.
 */
package util.handler;

public abstract class TaskRunnable extends HandlerTask implements MessageCallback, Runnable {
}
