package web.servlet;

/**
 * Defines a general exception a servlet can throw when it encounters difficulty.
 * 
 *
 */
public class ServletException extends Exception {

    /**
     * Constructs a new servlet exception with the specified detail message.
     * 
     * @param message
     *            The detail message
     */
    public ServletException(String message) {
        // Sets the message only; getCause() returns null until initCause is called.
        super(message);
    }

    /**
     * Constructs a new servlet exception from the specified error message and the specified {@link Throwable} that was
     * the root cause of this ServletException.
     * 
     * @param message
     *            The detail message
     * @param rootCause
     *            The root cause of this ServletException
     */
    public ServletException(String message, Throwable rootCause) {
        // Keeps both values, so getCause() returns rootCause.
        super(message, rootCause);
    }

    /**
     * Constructs a new servlet exception specifying a {@link Throwable} that was the root cause of this
     * ServletException.
     * 
     * @param rootCause
     *            The root cause of this ServletException
     */
    public ServletException(Throwable rootCause) {
        // With only a cause, Throwable sets the message to rootCause.toString(), or null when
        // rootCause is null.
        super(rootCause);
    }

}
