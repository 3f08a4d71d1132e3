// Stand-in for the Box Android SDK (not served here): signs a local account in with a token from
// localserver.LocalAccounts (no OAuth screen) and lists folders over HTTP, with the members this app calls.
package com.box.androidsdk.content.requests;

public class BoxResponse<E> {
    protected final E mResult;
    protected final Exception mException;
    protected final BoxRequest<?> mRequest;

    public BoxResponse(E result, Exception exception, BoxRequest<?> request) {
        mResult = result;
        mException = exception;
        mRequest = request;
    }

    public E getResult() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

    public BoxRequest<?> getRequest() {
        return mRequest;
    }

    public boolean isSuccess() {
        return mException == null;
    }
}
