/*
 * Single-method callback that TaskHandler runs from its MSG_CALLBACKS case.
 */
package util.handler;

public interface MessageCallback {
    void execute();
}
